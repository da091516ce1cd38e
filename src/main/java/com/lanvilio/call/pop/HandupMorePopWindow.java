/*
 * Builds a fixed menu of one refuse-all entry, drawn in red with tag 201 (the same value as
 * HallMorePopWindow.TAG_REFUSE_ALL), followed by a cancel entry.
 */
package com.lanvilio.call.pop;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.yltalk.R;

public class HandupMorePopWindow extends PopWindow {
    public static final int TAG_REFUSE_ALL = 201;

    public HandupMorePopWindow() {
        super();
        mData.clear();

        //添加禁音项
        Item item = new Item(AppWrapper.getString(R.string.tk_member_refuse_all), TAG_REFUSE_ALL);
        item.color_2 = R.color.tk_member_mic_red;
        addMenu(item);
        addCancelMenu();
    }
}
