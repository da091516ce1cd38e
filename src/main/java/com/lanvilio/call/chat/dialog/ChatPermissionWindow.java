/*
 * Pop-up menu for choosing the chat permission mode, with one item per mode below a confirm
 * header. Each item's tag is one of the TAG_ constants. show marks the item whose tag matches the
 * mode read from ChatPermissionUtils. Clicks only move the single selection within the list and do
 * not apply anything themselves.
 */
package com.lanvilio.call.chat.dialog;

import android.view.View;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.adapter.CommonAdapter;
import com.lanvilio.call.chat.ChatPermissionUtils;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.yltalk.R;

import java.util.List;

public class ChatPermissionWindow extends PopWindow implements InnerListView.OnItemClickListener {
    /**
     * Mode tags that are compared against ChatPermissionUtils.getPermissionWindowTag;
     * SelectChatPersonDialog groups members by the same values.
     */
    public static final int TAG_ALLOW_GROUP_SINGLE = 0x01;
    public static final int TAG_ALLOW_GROUP = 0x02;
    public static final int TAG_ALLOW_ONLY_WITH_PRESENTER = 0x03;
    public static final int TAG_ALL_FORBID = 0x04;

    public ChatPermissionWindow() {
        // Clearing first limits the menu to the header and the four items built here, whatever
        // mData held before.
        mData.clear();
        addConfirmHeaderMenu("");
        Item item1 = new Item(AppWrapper.getString(R.string.chat_allow_group_single), TAG_ALLOW_GROUP_SINGLE, 0, 19);
        item1.color_2 = com.lanvilio.module.common.R.color.bs_text_dark;
        item1.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.com_item_horizontal_margin);
        addMenu(item1);
        Item item2 = new Item(AppWrapper.getString(R.string.chat_allow_only_group), TAG_ALLOW_GROUP, 0, 19);
        item2.color_2 = com.lanvilio.module.common.R.color.bs_text_dark;
        item2.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.com_item_horizontal_margin);
        addMenu(item2);
        Item item3 = new Item(AppWrapper.getString(R.string.chat_allow_only_with_presenter), TAG_ALLOW_ONLY_WITH_PRESENTER, 0, 19);
        item3.color_2 = com.lanvilio.module.common.R.color.bs_text_dark;
        item3.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.com_item_horizontal_margin);
        addMenu(item3);
        Item item4 = new Item(AppWrapper.getString(R.string.chat_all_forbid), TAG_ALL_FORBID, 0, 19);
        item4.color_2 = com.lanvilio.module.common.R.color.bs_text_dark;
        item4.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.com_item_horizontal_margin);
        addMenu(item4);
        setMenuListner(this);
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        // Selection is rebuilt from the stored mode on every show, so an item clicked earlier but
        // not confirmed does not stay selected.
        int chatMode = ChatPermissionUtils.getPermissionWindowTag();
        for (Item item : mData) {
            item.mIsSelected = item.tag == chatMode;
        }
        notifyMenuChange();
        super.show(fragmentManager);
    }

    @Override
    public void onMenuClick(BaseAdapter adtr, View v, int pos, long id) {
        Item item = (Item) adtr.getItem(pos);
        // Only TYPE_ITEM rows react; clicking the header leaves the selection unchanged. Selection
        // is exclusive: the clicked item is marked and every other row in the adapter's list is
        // unmarked.
        if (item.type == Item.TYPE_ITEM) {
            // The cast requires the adapter to be a CommonAdapter holding Item objects.
            for (Item item1 : (List<Item>) ((CommonAdapter) adtr).getDataList()) {
                item1.mIsSelected = (item1 == item);
            }
            adtr.notifyDataSetChanged();
        }
    }
}
