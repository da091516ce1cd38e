/*
 * Bottom-sheet dialog for picking a date and time, with an optional time zone. setLimitDate builds
 * the wheel for the date range and starts its hour and minute at the range start. setDefaultTime
 * then moves the wheel to a fallback time and records the zone used for the "now" check. On
 * Submit, the chosen time is compared with the current time, converted to mZoneId when one is set.
 * An earlier choice snaps the wheel back to the default, shows a tip and keeps the dialog open;
 * any other outcome closes it.
 */
package com.lanvilio.module.common.view.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.BaseDialog;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.R;
import com.lanvilio.module.common.utils.TimeUtils;
import com.lanvilio.module.common.utils.TimeZoneUtils;

import java.util.Calendar;

/**
 * 选择日期时间
 */

public class PickDateTimeDialog extends BaseDialog {

    private TextView mTvCancel;
    private TextView mTvSubmit;
    private TextView mTvTitle;

    private WheelMainYMDHM mWheelMain;
    private OnPickListener mListener;
    /**
     * Custom toast text for a rejected time; when it is empty, the built-in pick_time_error_tips
     * string is shown instead.
     */
    private String         mErrorTips;

    private long           mDefaultTime;
    /**
     * Null or empty means the check uses the device clock without zone conversion.
     */
    private String         mZoneId;

    public PickDateTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.time_picker_date_time;
    }

    @Override
    protected void initView(View v) {
        mTvCancel = (TextView) findViewById(R.id.cancel);
        mTvSubmit = (TextView) findViewById(R.id.submit);
        mTvTitle = (TextView) findViewById(R.id.title);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays true except on rejection, so the dialog also closes after a thrown
                // exception and when the listener or wheel is missing.
                boolean bClose = true;
                if (mListener != null && mWheelMain != null) {
                    try {
                        String dateStr = mWheelMain.getResult();
                        // Unlike the date dialog, no day is added here, so the chosen moment
                        // itself must not be earlier than now; a time one minute before the zone's
                        // current time is rejected.
                        long lTimeStart = TimeUtils.getLongTime(dateStr);
                        long zoneTime = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(mZoneId)) {
                            zoneTime = TimeZoneUtils.getCurZoneTime(mZoneId, System.currentTimeMillis());
                        }

                        YLog.i("BaseDialog", "onClick: dateStr=" + dateStr + " lTimeStart=" + lTimeStart
                                + " mZoneId" + mZoneId + " zoneTime=" + zoneTime);
                        if (lTimeStart < zoneTime) {
                            mWheelMain.select(mDefaultTime);
                            if (TextUtils.isEmpty(mErrorTips)) {
                                ToastUtil.toast(getContext(), R.string.pick_time_error_tips);
                            } else {
                                ToastUtil.toast(AppWrapper.getApp(), mErrorTips);
                            }
                            bClose = false;
                        } else {
                            mListener.onPickDataTime(mWheelMain.getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bClose) {
                    dismiss();
                }
            }
        });

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtils.getScreenWidth(getContext());
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    public void setTitle(int titleId) {
        // mTvTitle is assigned in initView, so either setTitle works only after that has run.
        mTvTitle.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setLimitDate(Calendar startCalendar, Calendar endCalendar) {
        mWheelMain = new WheelMainYMDHM(getContext(), getRootView(),
                startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DATE),
                endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DATE));
        // Hour and minute start at the range start's values, while the date limits come from both
        // calendars.
        mWheelMain.init(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE));
    }

    // 设置默认时间，时间错误则回到该时间
    // 重点：setDefaultTime的时候注意设置mZoneId
    public void setDefaultTime(long time, String zoneId) {
        // The zone is passed to the wheel only when time is nonzero, but mZoneId is stored either
        // way and still drives the Submit check.
        if (time != 0) {
            mWheelMain.select(time);
            mWheelMain.setZoneId(zoneId);
        }
        mDefaultTime = time;
        mZoneId = zoneId;
    }

    public void setOnPickListener(OnPickListener listener) {
        mListener = listener;
    }

    public void setSelectTimeErrorTips(String tips) {
        mErrorTips = tips;
    }

    public interface OnPickListener {
        boolean onPickDataTime(String dateTime);
    }
}
