/*
 * Incoming text message row: it fills the left base's stub with a text layout and shows the
 * record's content. A long press on the text opens a popup with a copy action. The copy action
 * puts the shown text on the system clipboard, shows a toast and closes the popup. Only one popup
 * is shown at a time, and the popup is rebuilt on each long press.
 */
package com.lanvilio.call.chat.render;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.module.common.pop.CommonPopupWindow;
import com.lanvilio.yltalk.R;

public class LeftTextRender extends BaseLeftRender {

    public TextView mTextContent;
    private View mContentContainer;
    private CircleImageView mHeadIcon;
    private View mHeadWrapperView;
    public TextView mName;
    public TextView mTime;

    private static final String TAG = "LeftTextRender";
    private CommonPopupWindow popupWindow;


    @Override
    protected void initViewStub(ViewStub viewStub) {
        // The layout must be set before inflate; a ViewStub can be inflated only once, and this
        // runs once per onViewCreate.
        viewStub.setLayoutResource(R.layout.chat_item_text_left);
        View view = viewStub.inflate();
        mTextContent = (TextView) view.findViewById(R.id.record_content);
        mContentContainer = view.findViewById(R.id.record_content_container);

    }

    @Override
    protected void updateData(ChatRecordModel chatRecordModel, int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr) {
        if (chatRecordModel == null)
            return;
        // Null-checked again here, though setData already returns early on a null record.
        mTextContent.setText(chatRecordModel.getContent());

        // The listener is replaced on each bind, so a recycled row never keeps a listener from an
        // earlier message.
        mTextContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A second long press while the popup is still showing is consumed and does
                // nothing, so no second popup is stacked.
                if (popupWindow != null && popupWindow.isShowing()) return true;
                popupWindow = new CommonPopupWindow.Builder(mContext)
                        .setView(R.layout.popup__copy_text)
                        .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                            @Override
                            public void getChildView(View view, int layoutResId) {
                                TextView tv_copy = view.findViewById(R.id.tv_copy);
                                tv_copy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        // Copies the text currently displayed, which is the
                                        // content of the last record bound to this row.
                                        cm.setText(mTextContent.getText());
                                        ToastUtil.toast(mContext, R.string.had_copy);
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        })
                        .create();
                // The y offset subtracts the popup's reported height and the text's measured
                // height. For example, 120 and 60 put the popup's top 180 px above the text's
                // bottom, so its bottom meets the text's top and it sits above the message.
                popupWindow.showAsDropDown(mTextContent, 0, -(popupWindow.getHeight() + mTextContent.getMeasuredHeight()));

                // Returning true consumes the long press, so no click or other long-click handling
                // follows.
                return true;
            }
        });

    }

    @Override
    public boolean onLongClick(View v) {
        // The renderer itself does not handle long clicks; the text view's own listener does.
        return false;
    }
}
