/*
 * Shared base for chat row renderers: create stores the hosting activity and calls the subclass's
 * onViewCreate, and setData later binds a record by adapter position. It also holds the display
 * mode and the pop-menu listener that subclasses can read. It decides whether a row shows a time
 * label: the label appears only when a message is more than one minute after the one before it.
 * The formatted time is cached on the record.
 */
package com.lanvilio.call.chat.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.utils.TimeUtils;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.data.ChatRecordModel;

public abstract class BaseRecordRender implements View.OnLongClickListener, View.OnClickListener{
    /** 显示时间的最小时间间隔 ms */
    private static final int SHOW_TIME_INTERVAL_TIME_ONE = 60*1000;
    /**
     * Receives copy, forward, delete, repeal and picture-save actions; it is stored here for
     * subclasses, which decide when to call it.
     */
    protected OnPopMenuItemClickListener mOnPopMenuItemClickListener;

    /**
     * 显示类型
     */
    protected int mMode;
    /**
     * Set only by create; the cast means create must be given a YlCompatActivity, or it throws
     * ClassCastException.
     */
    protected YlCompatActivity mContext;

    public abstract View onViewCreate(Context context, ViewGroup viewGroup);

    public void setMode(int mode) {
        mMode = mode;
    }


    /**
     * 默认点击事件，子类覆盖
     */
    @Override
    public void onClick(View v) {

    }

    public abstract void setData(int position, ChatAdapter adapter, ChatAdapter.ItemListenerAdaper lsnr);

    /**
     * Entry point for building a row; it must run before setData, because binding reads resources
     * through mContext.
     */
    public View create(Context context, ViewGroup viewGroup) {
        mContext = (YlCompatActivity) context;
        return onViewCreate(context, viewGroup);
    }

    /**
     * 是否需要显示时间文本
     */
    private boolean isNeedShowTime(ChatRecordModel chatRecordModel, ChatRecordModel chatRecordModel2) {
        // With no previous record, as for the first row, the time is always shown.
        if (chatRecordModel2 == null)
            return true;

        // The comparison is strict, with both tickBorn values taken in ms. For example, 1,060,000
        // against 1,000,000 differs by exactly 60,000, so the time is hidden; 1,060,001 shows it.
        if (chatRecordModel.getTickBorn() - chatRecordModel2.getTickBorn() > (SHOW_TIME_INTERVAL_TIME_ONE)) {
            return true;
        }

        return false;
    }

    /**
     * 设置显示时间
     */
    protected void setTimeText(TextView time, int position, ChatRecordModel data, ChatRecordModel chatRecordModel2) {
        if (isNeedShowTime(data, chatRecordModel2)) {
            // The formatted string is stored on the record, so later binds of the same message
            // reuse it instead of formatting again.
            if (TextUtils.isEmpty(data.getFormatDisplayTime())) {
                data.setFormatDisplayTime(TimeUtils.getFormatTimeForMinuteStr(data.getTickBorn(), mContext.getResources()));
            }
            time.setText(data.getFormatDisplayTime());
            time.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden label takes no space in the row.
            time.setVisibility(View.GONE);
        }
    }


    /**
     * 设置头像
     */
    protected void setHeadIcon(CircleImageView icon, ChatRecordModel data_mode) {

    }

    public void setOnPopMenuItemClickListener(OnPopMenuItemClickListener listener) {
        mOnPopMenuItemClickListener = listener;
    }

    /**
     * 重新发送
     */
    protected void onResend(ChatRecordModel data_mode) {

    }

    /**
     * Callbacks for the long-press menu actions, each given the record the action applies to.
     */
    public interface OnPopMenuItemClickListener {
        void onCopy(ChatRecordModel data_mode);

        void onForward(ChatRecordModel data_mode);

        void onDelete(ChatRecordModel data_mode);

        void onRepeal(ChatRecordModel data_mode);

        void onSavePictureToExpression(ChatRecordModel data_mode);

        void onSavePictureToLocal(ChatRecordModel data_mode);
    }

}
