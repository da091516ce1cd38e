/*
 * Inflates the raised-hand action bar, which holds one refuse-all button. Each bind from
 * MemberAdapter attaches the adapter's shared click listener to it without a tag. Binding from
 * SearchAdapter fetches the item and changes nothing.
 */
package com.lanvilio.call.conference.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.call.conference.MemberAdapter;
import com.lanvilio.call.conference.MemberModel;
import com.lanvilio.call.conference.SearchAdapter;
import com.lanvilio.yltalk.R;

public class HandupBarRender implements IChildRender {
    private View mConvertView;
    private View mRefuseAllBtn;

    @Override
    public View create(Context context, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(R.layout.tk_member_handup_bar, parent, false);
        mRefuseAllBtn = mConvertView.findViewById(R.id.handup_refuse_all);

        return mConvertView;
    }

    @Override
    public void setData(MemberAdapter adapter, int groupPosition, int childPosition) {
        // This is set here rather than in create because the adapter is only available at bind
        // time.
        mRefuseAllBtn.setOnClickListener(adapter.getListenerAdapter());
    }

    @Override
    public void setData(SearchAdapter adapter, int position) {
        setData(adapter.getItem(position));
    }

    private void setData(MemberModel model) {
        // nothing
    }
}
