/*
 * Builds a fixed action menu in the constructor: an allow-all entry with tag 200, a refuse-all
 * entry with tag 201 drawn in the red member color, and a cancel entry.
 */
package com.lanvilio.call.pop;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.yltalk.R;

public class HallMorePopWindow extends PopWindow {
    public static final int TAG_ALLOW_ALL = 200;
    public static final int TAG_REFUSE_ALL = TAG_ALLOW_ALL + 1;

    public HallMorePopWindow() {
        super();
        mData.clear();

        //添加禁音项
        Item item = new Item(AppWrapper.getString(R.string.tk_member_allow_all), TAG_ALLOW_ALL);
        addMenu(item);
        item = new Item(AppWrapper.getString(R.string.tk_member_refuse_all), TAG_REFUSE_ALL);
        item.color_2 = R.color.tk_member_mic_red;
        addMenu(item);
        addCancelMenu();
    }
}
