/*
 * Shows a two-button prompt about conflicts between screen shares. show(type, outter) makes both
 * buttons visible and records the type, which getType reports. It then sets the message to outter
 * followed by the type's localized text, and shows the dialog; show(type) uses an empty prefix.
 * Clicks on the two buttons are routed by view id to the DialogEventCallback, and onDestroy drops
 * the callback and clears the inherited context reference.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.dialog.BaseDialog;
import com.lanvilio.yltalk.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScreenShareDialog extends BaseDialog implements View.OnClickListener {

    public static final int TYPE_INTERRUPTED = 1;
    public static final int TYPE_WANT_INTERRUPT = 2;
    public static final int TYPE_RECEIVING_NEW_SHARE = 3;
    public static final int TYPE_MOVE_TO_HALL = 4;

    /**
     * Has source retention and lists no values, so it only marks int parameters meant to hold the
     * TYPE_ constants and does not restrict them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

    private TextView mTvContent;
    private TextView mTvLeftBt, mTvRight;
    private View mVDivider;
    private @Type int mType;

    public ScreenShareDialog(Context context) {
        super(context);
    }

    public interface DialogEventCallback{

        void leftBt();
        void rightBt();
        void outSideClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_screen_share;
    }

    @Override
    protected void initView(View view) {
        mTvContent = view.findViewById(R.id.tv_content);
        mTvLeftBt = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mVDivider = view.findViewById(R.id.v_divider);
        // Listeners are attached here, so clicks only reach onClick after initView has run on the
        // inflated layout.
        mTvLeftBt.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public void show(@Type int type) {
        show(type, "");
    }


    /**
     * 显示弹窗，将type对应的提示内容拼接到字符outter后
     * @param type
     * @param outter
     */
    public void show(@Type int type, String outter) {
        // Restores the left button and divider on every show, in case they were hidden earlier.
        showDoubleBt();
        mType = type;
        mTvContent.setText(getDesc(type, outter));
        show();
    }

    public String getDesc(@Type int type, String outter) {

        String outterContent = outter;
        // An unknown type adds nothing, so the result is outter unchanged. Example:
        // TYPE_WANT_INTERRUPT with an empty prefix yields only that type's string.
        switch (type){
            case TYPE_INTERRUPTED:
                outterContent += getString(R.string.others_make_a_sharing_ur_finished);
                break;
            case TYPE_WANT_INTERRUPT:
                outterContent += getString(R.string.it_will_stop_others_from_sharing);
                break;
            case TYPE_MOVE_TO_HALL:
                outterContent  += getString(R.string.stop_sharing_moved_to_hall);
                break;
            case TYPE_RECEIVING_NEW_SHARE:
                outterContent += getString(R.string.somebody_is_sharing);
                break;
        }
        return outterContent;
    }

    public void setEventCallback(DialogEventCallback eventCallback) {
        mEventCallback = eventCallback;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no callback set, clicks on either button do nothing.
        if (id == R.id.tv_left) {
            if (mEventCallback != null) {
                mEventCallback.leftBt();
            }
        } else if (id == R.id.tv_right) {
            if (mEventCallback != null) {
                mEventCallback.rightBt();
            }
        }
    }

    public void onDestroy() {
        // Clearing the callback and the context reference releases what the dialog holds on to
        // once it is no longer needed.
        mEventCallback = null;
        mContextReference.clear();
    }

    private DialogEventCallback mEventCallback;

    private String getString(int strId) {
        return getContext().getString(strId);
    }

    private void showSingleBt() {
        mTvLeftBt.setVisibility(View.GONE);
        mVDivider.setVisibility(View.GONE);
    }

    private void showDoubleBt() {
        mTvLeftBt.setVisibility(View.VISIBLE);
        mVDivider.setVisibility(View.VISIBLE);
    }
}
