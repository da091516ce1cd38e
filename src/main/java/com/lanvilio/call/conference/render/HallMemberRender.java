/*
 * Shows one waiting-area member row. create inflates the row and caches the avatar, name, number
 * and allow and refuse icons. setData fills them from the MemberModel at the given group and child
 * position. Allow and refuse are shown, tagged with the model and wired to the adapter's shared
 * listener only when the local user's current role is organizer or presenter. For any other role
 * both are hidden. Binding from SearchAdapter does nothing.
 */
package com.lanvilio.call.conference.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.vc.sdk.PermissionRole;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.conference.MemberAdapter;
import com.lanvilio.call.conference.MemberModel;
import com.lanvilio.call.conference.SearchAdapter;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

public class HallMemberRender implements IChildRender {
    private View mConvertView;
    private CircleImageView mHeaderView;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private AppCompatImageView mAllowView;
    private AppCompatImageView mRefuseView;

    @Override
    public View create(Context context, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(R.layout.tk_member_hall, parent, false);
        mHeaderView = mConvertView.findViewById(R.id.header);
        mTitleText = mConvertView.findViewById(R.id.title);
        mSubTitleText = mConvertView.findViewById(R.id.sub_title);
        mAllowView = mConvertView.findViewById(R.id.lobby_allow);//等候区加入
        mRefuseView = mConvertView.findViewById(R.id.lobby_refuse);//等候区拒绝

        return mConvertView;
    }

    @Override/*
     * 根据adapter获取的MemberModel设置数据
     * */
    public void setData(MemberAdapter adapter, int groupPosition, int childPosition) {
        MemberModel model = adapter.getChild(groupPosition, childPosition);
        // A null model skips all updates, so a reused row keeps its previous content.
        if (model != null) {
            // The contacts service is looked up by route on each bind. When it is absent the
            // avatar is left as it was. Null is passed as the first argument whatever the member
            // is.
            IContactService contactsService = (IContactService) ModuleManager.getService("/ylcontacts/service");
            if (contactsService != null) {
                contactsService.setHeaderIcon(null, mHeaderView);
            }
            // An empty name or number skips that update instead of clearing the field, so the view
            // keeps the text from its last bind.
            if (!TextUtils.isEmpty(model.getData().getMemberInfo().getDisplayText())) {
                mTitleText.setText(model.getData().getMemberInfo().getDisplayText());
            }
            if (!TextUtils.isEmpty(model.getData().getMemberInfo().getDisplayNumber())) {
                mSubTitleText.setText(model.getData().getMemberInfo().getDisplayNumber());
            }

            //是主持人：ORGANIZER或演讲者PRESENTER才能允许加入或者拒绝加入会议
            if (PermissionRole.ORGANIZER.equals(ServiceManager.getCallService().curGetRole())
                    || PermissionRole.PRESENTER.equals(ServiceManager.getCallService().curGetRole())) {
                // The role is read from the call service once per comparison. Tagging both icons
                // with the model lets the shared listener know which member the allow or refuse
                // click is for.
                mAllowView.setVisibility(View.VISIBLE);
                mRefuseView.setVisibility(View.VISIBLE);
                mAllowView.setTag(model);
                mRefuseView.setTag(model);
                mAllowView.setOnClickListener(adapter.getListenerAdapter());
                mRefuseView.setOnClickListener(adapter.getListenerAdapter());
            } else {
                //其他角色的二级部分不能显示加入和拒绝按钮
                mAllowView.setVisibility(View.GONE);
                mRefuseView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setData(SearchAdapter adapter, int position) {
        // nothing
    }
}
