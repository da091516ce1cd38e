/*
 * Bottom-sheet dialog for picking a year, month and day. setLimitDate builds the wheel within the
 * given range and starts it on today, and setDefaultTime can move it to a fallback date. On
 * Submit, a date is rejected when its parsed time plus one day is already past: the wheel jumps
 * back to the default time and a toast shows either the custom tip or a built-in message. An
 * accepted date closes the dialog and reaches the listener as the wheel's result string.
 * setLimitDate must run before setDefaultTime, and before Submit can do anything.
 */
package com.lanvilio.module.common.view.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.dialog.BaseDialog;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.R;
import com.lanvilio.module.common.utils.TimeUtils;

import java.util.Calendar;

/**
 * 选择年月日
 */

public class PickDateDialog extends BaseDialog {

    private TextView mTvCancel;
    private TextView mTvSubmit;
    private TextView mTvTitle;

    /**
     * Null until setLimitDate runs, and Submit ignores clicks while it is null.
     */
    private WheelMainYMD mWheelMainYMD;
    private OnPickListener mListener;
    private String mErrorTips;
    private long mDefaultTime;

    public PickDateDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_picker_date;
    }

    @Override
    protected void initView(View v) {
        mTvCancel = (TextView) findViewById(R.id.cancel);
        mTvSubmit = (TextView) findViewById(R.id.submit);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener or no wheel, the click does nothing and the dialog stays open.
                if (mListener != null && mWheelMainYMD != null) {
                    String dateStr = mWheelMainYMD.getResult();
                    long lTimeStart = TimeUtils.getLongTimeByDate(dateStr);
                    // Example: a date parsed to 10 hours before now becomes 14 hours ahead and
                    // passes, while one parsed to 25 hours before now is still 1 hour behind and
                    // is rejected.
                    lTimeStart += 24 * 60 * 60 * 1000;//选中日期在当天结束前都视为有效
                    if (lTimeStart < System.currentTimeMillis()) {
                        mWheelMainYMD.select(mDefaultTime);
                        if (TextUtils.isEmpty(mErrorTips)) {
                            ToastUtil.toast(getContext(), R.string.pick_date_error_tips);
                        } else {
                            ToastUtil.toast(AppWrapper.getApp(), mErrorTips);
                        }
                    } else {
                        // Dismissal is requested before the listener is called with the result.
                        dismiss();
                        mListener.onPickDataTime(dateStr);
                    }
                }
            }
        });

        // Pins the window to the bottom at full screen width and applies the anim_dlg_updown
        // animation style.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtils.getScreenWidth(getContext());
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    public void setTitle(String title) {
        // mTvTitle is assigned in initView, so this works only after that has run.
        mTvTitle.setText(title);
    }

    public void setLimitDate(Calendar startCalendar, Calendar endCalendar) {
        // Calendar months start at 0, so each is shifted by one before going to the wheel; the
        // wheel then starts on today's date.
        mWheelMainYMD = new WheelMainYMD(getContext(), getRootView(),
                startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DATE),
                endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DATE));
        Calendar calendar = Calendar.getInstance();
        mWheelMainYMD.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    // 设置默认时间，时间错误则回到该时间
    public void setDefaultTime(long time) {
        mDefaultTime = time;
        // Zero means no default: the wheel is not moved, although a later rejection still calls
        // select with 0.
        if (mDefaultTime != 0) {
            mWheelMainYMD.select(time);
        }
    }

    //设置选择时间错误时的提示
    public void setSelectTimeErrorTips(String tips) {
        mErrorTips = tips;
    }

    public void setOnPickListener(OnPickListener listener) {
        mListener = listener;
    }

    public interface OnPickListener {
        void onPickDataTime(String dateTime);
    }
}
