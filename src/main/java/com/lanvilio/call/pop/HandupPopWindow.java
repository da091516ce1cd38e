/*
 * Menu for one member, offering allow (tag 100) and refuse (tag 101, in red) plus cancel.
 */
package com.lanvilio.call.pop;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.conference.MemberModel;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.yltalk.R;

public class HandupPopWindow extends PopWindow {
    public static final int TAG_ALLOW = 100;
    public static final int TAG_REFUSE = TAG_ALLOW + 1;

    private MemberModel mMemberModel;

    /**
     * Clears and rebuilds the items on every call, so one window can be reused for another member;
     * getMemberModel then returns the last member bound.
     */
    public void bindMmeberMode(MemberModel memberModel) {
        this.mMemberModel = memberModel;
        mData.clear();

        //添加禁音项
        Item item = new Item(AppWrapper.getString(R.string.tk_member_mic_allow), TAG_ALLOW);
        addMenu(item);
        item = new Item(AppWrapper.getString(R.string.tk_member_mic_refuse), TAG_REFUSE);
        item.color_2 = R.color.tk_member_mic_red;
        addMenu(item);
        addCancelMenu();
    }

    public MemberModel getMemberModel() {
        return mMemberModel;
    }
}
