/*
 * Renders a section-header row holding one text view, for both the grouped member list and the
 * search list. Both setData overloads fetch a MemberModel and pass it to one private method, which
 * writes the model's header text.
 */
package com.lanvilio.call.conference.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.call.conference.MemberAdapter;
import com.lanvilio.call.conference.MemberModel;
import com.lanvilio.call.conference.SearchAdapter;
import com.lanvilio.yltalk.R;

public class HeaderRender implements IChildRender {
    private View mConvertView;
    private TextView mTitleText;

    /**
     * 创建一个二级目录视图HeaderView的表现
     * */
    @Override
    public View create(Context context, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(R.layout.tk_member_header, parent, false);
        mTitleText = mConvertView.findViewById(R.id.text);

        return mConvertView;
    }

    @Override
    public void setData(MemberAdapter adapter, int groupPosition, int childPosition) {
        setData(adapter.getChild(groupPosition, childPosition));
    }

    @Override
    public void setData(SearchAdapter adapter, int position) {
        setData(adapter.getItem(position));
    }

    /**
     * 设置二级目录的header字段的text文本显示
     * */
    private void setData(MemberModel model) {
        // Expects a non-null model. An empty header text skips the update, so the view keeps the
        // text from its last bind.
        if (!TextUtils.isEmpty(model.getHeaderText())) {
            mTitleText.setText(model.getHeaderText());
        }
    }
}
