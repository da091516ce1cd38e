/*
 * Outgoing text message row: it fills the right base's stub with a text layout and status
 * indicators. It shows the content and switches a status area between a pending spinner, nothing
 * for success, and a failure icon. Tapping the failure icon passes the record and position to the
 * adapter's item listener. A long press on the text opens a copy popup, which copies to the
 * clipboard, toasts and dismisses. The popup is guarded so only one shows at once.
 */
package com.lanvilio.call.chat.render;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vc.sdk.ChatItemStatus;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.module.common.pop.CommonPopupWindow;
import com.lanvilio.yltalk.R;

public class RightTextRender extends BaseRightRender {
    public TextView mTextContent;
    private ProgressBar mStatus;
    private ImageView ivSendFailed;
    private View mLayoutStatus;
    private Animatable mStatusAnim;
    private static final String TAG = "RightTextRender";
    private CommonPopupWindow popupWindow;


    @Override
    protected void initViewStub(ViewStub viewStub) {
        // The layout must be set before inflating, and the stub can be inflated only once.
        viewStub.setLayoutResource(R.layout.chat_item_text_right);
        View view = viewStub.inflate();
        mTextContent = view.findViewById(R.id.record_content);
        mStatus = (ProgressBar) view.findViewById(R.id.record_status);
        ivSendFailed = view.findViewById(R.id.iv_send_failed);
        // The status container wraps both the spinner and the failure icon, so hiding it hides
        // both.
        mLayoutStatus = view.findViewById(R.id.layout_record_status);
    }

    @Override
    protected void updateData(ChatRecordModel chatRecordModel, int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr) {
        if (chatRecordModel == null)
            return;

        // The click listener is rebuilt on each bind so it captures this bind's record and
        // position. It does nothing when no item listener was passed.
        ivSendFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lsnr != null) {
                    lsnr.onClick(v, chatRecordModel, position);
                }
            }
        });
        mTextContent.setText(chatRecordModel.getContent());
        chatRecordModel.getChatMessageItem();
        // Pending shows the spinner and hides the failure icon. The container is not clickable, so
        // a tap while sending does nothing.
        if (chatRecordModel.getStatus() == ChatItemStatus.PENDING) {
            mLayoutStatus.setVisibility(View.VISIBLE);
            mStatus.setVisibility(View.VISIBLE);
            ivSendFailed.setVisibility(View.GONE);
            mLayoutStatus.setClickable(false);
        } else if (chatRecordModel.getStatus() == ChatItemStatus.SUCCESS) {
            mLayoutStatus.setVisibility(View.GONE);
            mLayoutStatus.setClickable(false);
        } else if (chatRecordModel.getStatus() == ChatItemStatus.FAILURE) {
            mLayoutStatus.setVisibility(View.VISIBLE);
            mStatus.setVisibility(View.GONE);
            ivSendFailed.setVisibility(View.VISIBLE);
            mLayoutStatus.setClickable(true);
        }

        // Replaced on each bind, like the left-side version, so a recycled row copies the current
        // message.
        mTextContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Consumes repeat long presses while the popup is open instead of opening another
                // one.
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
                                        cm.setText(mTextContent.getText());
                                        // The toast confirms the copy before the popup is
                                        // dismissed.
                                        ToastUtil.toast(mContext, R.string.had_copy);
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        })
                        .create();
                // The negative offset of popup height plus text height lifts the popup from below
                // the text to above it. For example, heights of 100 and 40 give an offset of -140.
                popupWindow.showAsDropDown(mTextContent, 0, -(popupWindow.getHeight() + mTextContent.getMeasuredHeight()));

                return true;
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false; long-press handling lives on the text view's own listener.
        return false;
    }

}
