package com.lanvilio.call.conference.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.call.conference.MemberAdapter;
import com.lanvilio.call.conference.SearchAdapter;

/**
 * Contract for child rows. Implementations keep the views found in create, so setData only works
 * on an instance whose create has already run.
 */
public interface IChildRender {
    /*!
     * create the view of the viewHolder type
     * 创建组件的方法
     * */
    View create(Context context, ViewGroup parent);

    /*!
     * use adapter's data to setting this viewHolder's logic data, like textView string,img url of the imageview etc.
     * 数据初始化方法：利用适配器提供的数据为组件设置数据
     * */
    void setData(MemberAdapter adapter, int groupPosition, int childPosition);

    /**
     * Binds a row from the flat search list. Implementations may leave it empty.
     */
    void setData(SearchAdapter adapter, int position);
}
