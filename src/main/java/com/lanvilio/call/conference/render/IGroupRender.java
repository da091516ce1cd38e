/*
 * Contract for group header rows: create builds and returns the view, and setData then fills it
 * for a group, child and expand state.
 */
package com.lanvilio.call.conference.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.call.conference.MemberAdapter;

public interface IGroupRender {
    //创建组别的视图组件
    View create(Context context, ViewGroup parent);

    //为组别的视图组件设置数据
    void setData(MemberAdapter adapter, int groupPosition, int childPosition, boolean isExpanded);
}
