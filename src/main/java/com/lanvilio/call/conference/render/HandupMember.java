/*
 * Shows one raised-hand member row. create inflates the row and caches the avatar, name, number
 * and allow and refuse icons. setData reads the MemberModel for the given group and child from
 * MemberAdapter and fills those views. Unlike the waiting-area row, no role check is made.
 * Whenever the model is non-null, allow and refuse are tagged with it and wired to the adapter's
 * shared listener. Binding from SearchAdapter does nothing.
 */
package com.lanvilio.call.conference.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.conference.MemberAdapter;
import com.lanvilio.call.conference.MemberModel;
import com.lanvilio.call.conference.SearchAdapter;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.yltalk.R;

public class HandupMember implements IChildRender {
    private View mConvertView;
    private CircleImageView mHeaderView;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private AppCompatImageView mAllowView;
    private AppCompatImageView mRefuseView;

    @Override
    public View create(Context context, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(R.layout.tk_member_handup, parent, false);
        mHeaderView = mConvertView.findViewById(R.id.header);
        mTitleText = mConvertView.findViewById(R.id.title);
        mSubTitleText = mConvertView.findViewById(R.id.sub_title);
        mAllowView = mConvertView.findViewById(R.id.handup_allow);
        mRefuseView = mConvertView.findViewById(R.id.handup_refuse);

        return mConvertView;
    }

    @Override
    public void setData(MemberAdapter adapter, int groupPosition, int childPosition) {
        MemberModel model = adapter.getChild(groupPosition, childPosition);
        // A null model skips everything, leaving the row's views as they were last bound.
        if (model != null) {
            // Without the contacts service the avatar keeps its old image. Null is passed as the
            // first argument for every member.
            IContactService contactsService = (IContactService) ModuleManager.getService("/ylcontacts/service");
            if (contactsService != null) {
                contactsService.setHeaderIcon(null, mHeaderView);
            }
            // An empty name or number skips the update rather than clearing the field.
            if (!TextUtils.isEmpty(model.getData().getMemberInfo().getDisplayText())) {
                mTitleText.setText(model.getData().getMemberInfo().getDisplayText());
            }
            if (!TextUtils.isEmpty(model.getData().getMemberInfo().getDisplayNumber())){
                mSubTitleText.setText(model.getData().getMemberInfo().getDisplayNumber());
            }

            //将成员数据设为按钮的tag，并设置点击监听
            mAllowView.setTag(model);
            // The tags let the single shared listener find the member whose request is being
            // allowed or refused.
            mRefuseView.setTag(model);
            mAllowView.setOnClickListener(adapter.getListenerAdapter());
            mRefuseView.setOnClickListener(adapter.getListenerAdapter());
        }
    }

    @Override
    public void setData(SearchAdapter adapter, int postion) {
        // nothing
    }
}
