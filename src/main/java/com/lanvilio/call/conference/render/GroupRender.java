/*
 * Builds and fills the header row of one member group in an expandable list. create inflates the
 * row and caches its arrow, title and more icon, so it must run before setData. setData reads the
 * GroupModel at the given position from MemberAdapter and writes the expand state, title and
 * member count into those cached views. The more icon carries the GroupModel as its tag and shares
 * the adapter's single click listener, so the listener can tell which group was tapped.
 */
package com.lanvilio.call.conference.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.conference.GroupModel;
import com.lanvilio.call.conference.MemberAdapter;
import com.lanvilio.yltalk.R;

public class GroupRender implements IGroupRender {
    /**
     * Each instance holds the views of one inflated row, and setData writes only into them.
     */
    private View mConvertView;
    private AppCompatImageView mArrowIcon;
    private TextView mTitleText;
    private AppCompatImageView mMoreIcon;

    @Override
    public View create(Context context, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(R.layout.tk_member_group, parent, false);
        mArrowIcon = mConvertView.findViewById(R.id.arrow);
        mTitleText = mConvertView.findViewById(R.id.title);
        mMoreIcon = mConvertView.findViewById(R.id.more);

        return mConvertView;
    }

    @Override/*
     * 接口方法，根据MemberAdapter的数据来设置GroupView的数据
     * */
    public void setData(MemberAdapter adapter, int groupPosition, int childPosition, boolean isExpanded) {
        GroupModel groupModel = adapter.getGroup(groupPosition);
        // A null group is logged and skipped, so the row keeps whatever it showed from its last
        // bind.
        if (groupModel == null) {//groupModel为空，不处理了
            YLog.e("MemberActivity", "groupModel is null : " + groupPosition);
            return;
        }
        //设置箭头图片
        if (isExpanded) {
            mArrowIcon.setImageResource(R.drawable.tk_ic_arrow_organization_up);
        } else {
            mArrowIcon.setImageResource(R.drawable.tk_ic_arrow_organization_right);
        }
        // Types 0, 1 and 2 hide the more icon. Any other type leaves the title empty and the
        // icon's visibility as it was.
        String groupTitle = "";
        //不同类型分组，设置不同的标题：0 已入会，1 等候区，2 举手
        switch (groupModel.getType()) {
            case 0:
                mMoreIcon.setVisibility(View.INVISIBLE);
                groupTitle = AppWrapper.getString(R.string.tk_member_joined_group);
                break;
            case 1:
                mMoreIcon.setVisibility(View.INVISIBLE);
                groupTitle = AppWrapper.getString(R.string.tk_member_hall_group);
                break;
            case 2:
                mMoreIcon.setVisibility(View.INVISIBLE);
                groupTitle = AppWrapper.getString(R.string.tk_member_handup_group);
                break;
            default:
        }
        //设置人数
        if (groupModel.getCount() > 0) {
            mTitleText.setText(groupTitle + " (" + groupModel.getCount() + ")");
        } else {
            mTitleText.setText(groupTitle + "(0)");
        }
        mMoreIcon.setTag(groupModel);//将GroupModel 作为mMoreIcon 的 tag 进行设置
        mMoreIcon.setOnClickListener(adapter.getListenerAdapter());//进行监听事件的设置
    }
}
