/*
 * Inflates the waiting-area action bar, which has an allow-all and a refuse-all button. Binding
 * from MemberAdapter points both buttons at the adapter's one shared click listener. Binding from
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

public class HallBarRender implements IChildRender {
    private View mConvertView;
    private View mAllowAllBtn;
    private View mRefuseAllBtn;

    @Override
    public View create(Context context, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(R.layout.tk_member_hall_bar, parent, false);
        mAllowAllBtn = mConvertView.findViewById(R.id.lobby_allow_all);
        mRefuseAllBtn = mConvertView.findViewById(R.id.lobby_refuse_all);

        return mConvertView;
    }

    @Override
    public void setData(MemberAdapter adapter, int groupPosition, int childPosition) {
        // Neither button gets a tag, so the listener receives no member model from them. It is set
        // on every bind because the adapter is only known here.
        mAllowAllBtn.setOnClickListener(adapter.getListenerAdapter());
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
