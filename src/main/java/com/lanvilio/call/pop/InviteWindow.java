/*
 * Builds the invite menu each time the view is set up. The contact-invite and share entries appear
 * only when both their flag and their stored setting allow them, while the other-invite entry is
 * always present. The setters must be called before initView, since init reads the flags only
 * there.
 */
package com.lanvilio.call.pop;

import android.view.Gravity;
import android.view.View;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.yltalk.R;

public class InviteWindow extends PopWindow {
    public static final int TAG_INVITE_CONTACT = 300;
    public static final int TAG_INVITE_OTHER = TAG_INVITE_CONTACT + 1;
    public static final int TAG_INVITE_SHARE = TAG_INVITE_CONTACT + 2;
    /**
     * Both default to true; a flag can only remove an entry, never force it in against the stored
     * setting.
     */
    private boolean enableShare = true;
    private boolean enableInviteContacts = true;

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public void setEnableInviteContacts(boolean enableInviteContacts) {
        this.enableInviteContacts = enableInviteContacts;
    }

    @Override
    protected void initView(View view) {
        init();
        super.initView(view);
    }

    private void init() {
        mData.clear();

        // The stored value defaults to "1", so a missing key leaves the entry shown, and any other
        // stored value hides it.
        if (enableInviteContacts && "1".equals(SharedPreferencesHelper.getInstance().getString("meeting.invite.contact", "1"))) {
            // All three items share one look: icon on the left, text aligned left and centered
            // vertically, dark text color, and the same icon and left padding.
            Item item = new Item(AppWrapper.getString(R.string.tk_invite_contact), TAG_INVITE_CONTACT, R.drawable.tk_invite_contacts, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            item.color_2 = R.color.bs_text_dark;
            item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
            item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.com_item_horizontal_margin);
            addMenu(item);
        }
        Item item = new Item(AppWrapper.getString(R.string.tk_invite_other), TAG_INVITE_OTHER, R.drawable.tk_invite_other, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.color_2 = R.color.bs_text_dark;
        item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
        item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.com_item_horizontal_margin);
        addMenu(item);

        if (enableShare && "1".equals(SharedPreferencesHelper.getInstance().getString("meeting.share", "1"))) {
            item = new Item(AppWrapper.getString(R.string.tk_invite_share), TAG_INVITE_SHARE, R.drawable.tk_copy_link, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            item.color_2 = R.color.bs_text_dark;
            item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
            item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.com_item_horizontal_margin);
            addMenu(item);
        }

    }
}
