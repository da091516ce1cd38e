/*
 * Builds a three-wheel date-and-time picker (day, hour, minute in steps of INTERVAL) on views
 * found inside a caller-supplied layout, and turns the wheel positions into a "yyyy/MM/dd HH:mm"
 * string. The constructor stores the begin/end dates and fills shared label lists. init() must run
 * next to find the wheels and attach their adapters. After that, select() moves the wheels to a
 * timestamp and getResult() reads them back. Both select() and getResult() count day offsets from
 * the begin date and optionally pass through TimeZoneUtils when setZoneId() gave a zone. Before
 * init() the wheels are null, so select() only prints the caught exception and getResult() returns
 * "".
 */
package com.lanvilio.module.common.view.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanvilio.module.common.R;
import com.lanvilio.module.common.utils.TimeUtils;
import com.lanvilio.module.common.utils.TimeZoneUtils;
import com.lanvilio.module.common.view.wheel.base.SelectStringAdapter;
import com.lanvilio.module.common.view.wheel.base.WheelView;
import com.lanvilio.ylservice.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WheelMainYMDHM {
    /**
     * Minute wheel step: 60 / 5 gives 12 entries "00".."55"; an index times INTERVAL is the
     * minute, e.g. index 7 is 35.
     */
    private static final int INTERVAL = 5;
    /**
     * Static, so every instance shares these lists; the first constructor builds them and later
     * ones reuse them.
     */
    private static ArrayList<String> mHourDatas;
    private static ArrayList<String> mMinuteDatas;

    private String mZoneId;
    private WheelView wv_minute;
    private WheelView wv_date;
    private WheelView wv_hour;
    private View view;
    private Context mContext;
    // 年
    private int mBeginYear;
    private int mEndYear;
    // 月
    private int mBeginMonth;
    private int mEndMonth;
    // 日
    private int mBeginDay;
    private int mEndDay;

    private String mCurLanguage = "";
    private boolean mIsYMDHM;
    private boolean mIsDMYHM;

    private String[] mStrMonth;
    private String[] mStrWeek;

    /**
     * 起始年 起始月 起始日 结束年 结束月 结束日
     */
    public WheelMainYMDHM(Context context, View view, int beginYear, int beginMonth, int beginDay,
                          int endYear, int endMonth, int endDay) {
        // Months are 1-based here (1 = January) and get -1 wherever they reach Calendar.
        mBeginYear = beginYear;
        mBeginMonth = beginMonth;
        mBeginDay = beginDay;

        mEndYear = endYear;
        mEndMonth = endMonth;
        mEndDay = endDay;
        this.mContext = context;

        if (mHourDatas == null) {
            mHourDatas = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                mHourDatas.add(String.format("%02d", i));
            }
        }

        if (mMinuteDatas == null) {
            mMinuteDatas = new ArrayList<>();
            for (int i = 0; i < 60 / INTERVAL; i++) {
                mMinuteDatas.add(String.format("%02d", i * INTERVAL));
            }
        }

        // Localised month and weekday names, indexed 0-based by getFormatStringByLanguage.
        if (mStrMonth == null) {
            mStrMonth = TimeUtils.getMonthArray();
        }
        if (mStrWeek == null) {
            mStrWeek = TimeUtils.getWeekArray();
        }

        this.view = view;
        setView(view);
    }

    public void onResume() {
        if (wv_date != null) {
            wv_date.onResume();
        }

        if (wv_hour != null) {
            wv_hour.onResume();
        }

        if (wv_minute != null) {
            wv_minute.onResume();
        }
    }

    /**
     * Only stores the view; init() must run afterwards so findViewById searches this layout.
     */
    public void setView(View view) {
        this.view = view;
    }


    public void select(long timeInMs) {

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMs);
            // Hour index equals HOUR_OF_DAY; minutes round down to the step, e.g. 37 / 5 = index
            // 7, shown as "35".
            wv_hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            wv_minute.setCurrentItem(calendar.get(Calendar.MINUTE) / INTERVAL);

            // Pins the time of day near 01:01, like the begin date below, so the day difference
            // does not depend on the selected hour.
            calendar.set(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 2);
            if (!TextUtils.isEmpty(mZoneId)) {
                long destTime = TimeZoneUtils.getCurZoneTime(mZoneId, calendar.getTimeInMillis());
                calendar.setTimeInMillis(destTime);
            }

            Calendar calendarDefault = Calendar.getInstance();
            calendarDefault.set(mBeginYear, mBeginMonth - 1, mBeginDay, 1, 1, 1);
            // Adds zone and DST offsets to both instants to compare local wall-clock days, then
            // truncates by milliseconds per day. Begin 2024-01-10 and a time on 2024-01-12 give
            // about two days, so index 2.
            long day = (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
                    + calendar.get(Calendar.DST_OFFSET) - calendarDefault.getTimeInMillis()
                    - calendarDefault.get(Calendar.ZONE_OFFSET) - calendarDefault.get(Calendar.DST_OFFSET))
                    / (1000 * 60 * 60 * 24);
            wv_date.setCurrentItem((int) day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setZoneId(String zoneId) {
        this.mZoneId = zoneId;
    }

    /**
     * Exceptions are printed and swallowed, so a layout without the expected ids leaves some
     * wheels null.
     */
    public void init(int rows, int intervalMin) {
        try {
            initDlgView(rows, intervalMin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDlgView(final int rows, final int intervalMin) {
        // The date wheel lists every day from the begin date up to the end date, with today and
        // tomorrow shown as words.
        wv_date = (WheelView) view.findViewById(R.id.date);
        ArrayList<String> dateArray = new ArrayList<String>();
        // 获取今天日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        // 明天日期（可能跨年）
        Calendar calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.add(Calendar.DAY_OF_YEAR, 1);
        int tomorrowYear = calendarTomorrow.get(Calendar.YEAR);
        int tomorrowDay = calendarTomorrow.get(Calendar.DAY_OF_YEAR);

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(mBeginYear, mBeginMonth - 1, mBeginDay);

        mCurLanguage = DeviceUtils.getLanguage();
        // Chinese and Japanese use month-day-weekday labels; French, Spanish, Dutch and Portuguese
        // use weekday-day-month; every other language uses weekday-month-day.
        mIsYMDHM = ("zh_CN".equals(mCurLanguage)) || ("zh_TW".equals(mCurLanguage)) || ("ja".equals(mCurLanguage));
        mIsDMYHM = ("fr".equals(mCurLanguage)) || ("es".equals(mCurLanguage)) || ("nl".equals(mCurLanguage))
                || ("pt".equals(mCurLanguage));

        // The end date itself is excluded: begin 2024-01-30 and end 2024-02-02 give Jan 30, Jan 31
        // and Feb 1, three items.
        while (calendarStart.get(Calendar.YEAR) < mEndYear
                || (calendarStart.get(Calendar.YEAR) == mEndYear && calendarStart.get(Calendar.MONTH) + 1 < mEndMonth)
                || (calendarStart.get(Calendar.YEAR) == mEndYear
                        && calendarStart.get(Calendar.MONTH) + 1 == mEndMonth
                        && calendarStart.get(Calendar.DATE) < mEndDay)) {

            // 日期加起来的格式 09月07日
            if (year == calendarStart.get(Calendar.YEAR) && day == calendarStart.get(Calendar.DAY_OF_YEAR)) {
                // Compares year plus day-of-year, so tomorrow is still matched when it falls in
                // the next year.
                dateArray.add(mContext.getString(R.string.today));
            } else if (tomorrowYear == calendarStart.get(Calendar.YEAR)
                    && tomorrowDay == calendarStart.get(Calendar.DAY_OF_YEAR)) {
                dateArray.add(mContext.getString(R.string.tomorrow));
            } else {
                dateArray.add(getFormatStringByLanguage(calendarStart.get(Calendar.MONTH) + 1,
                        calendarStart.get(Calendar.DATE), calendarStart.get(Calendar.DAY_OF_WEEK)));
            }

            // Adding to DAY_OF_MONTH rolls over into the next month and year, which the loop
            // condition relies on.
            calendarStart.add(Calendar.DAY_OF_MONTH, 1);
        }

        SelectStringAdapter dateAdapter = new SelectStringAdapter(mContext, dateArray);
        wv_date.setViewAdapter(dateAdapter);

        wv_hour = (WheelView) view.findViewById(R.id.hour);
        SelectStringAdapter hourAdapter = new SelectStringAdapter(mContext, mHourDatas);
        wv_hour.setViewAdapter(hourAdapter);

        wv_minute = (WheelView) view.findViewById(R.id.minute);
        SelectStringAdapter minuteAdapter = new SelectStringAdapter(mContext, mMinuteDatas);
        wv_minute.setViewAdapter(minuteAdapter);

        wv_minute.setCurrentItem(0);
        // Days stop at both ends, while hours and minutes wrap around.
        wv_date.setCyclic(false);
        wv_hour.setCyclic(true);
        wv_minute.setCyclic(true);
    }

    private String getFormatStringByLanguage(int month, int day, int dayOfweek) {
        String dw = null;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1. For September 7, a Sunday, the
        // default branch gives week[0] + "  " + month[8] + " 07".
        if (mIsYMDHM) {
            dw = String.format("%02d", month) + mContext.getString(R.string.order_meeting_month) + String.format("%02d", day) +
                    mContext.getString(R.string.day) + " " + mStrWeek[dayOfweek - 1];
        }else if (mIsDMYHM) {
            dw = mStrWeek[dayOfweek - 1] + "  "
                    + String.format("%02d", day) + " "
                    + mStrMonth[month - 1];
        } else {
            dw = mStrWeek[dayOfweek - 1] + "  " + mStrMonth[month - 1]
                    + " " + String.format("%02d", day);
        }
        return dw;
    }

    public String getResult() {
        String result = "";
        try {
            Calendar calendar = Calendar.getInstance();
            // Rebuilds the begin date at 01:01:01 and adds the date wheel index in days. Begin
            // 2024-01-30, index 2, hour 9 and minute index 7 give "2024/02/01 09:35" when no zone
            // is set.
            calendar.set(mBeginYear, mBeginMonth - 1, mBeginDay,1,1,1);
            if (!TextUtils.isEmpty(mZoneId)) {
                long currentTimeMillis = TimeZoneUtils.getCurZoneTime(mZoneId, calendar.getTimeInMillis());
                calendar.setTimeInMillis(currentTimeMillis);
            }

            calendar.add(Calendar.DAY_OF_YEAR, wv_date.getCurrentItem());
            // Locale.CHINA fixes the digits as ASCII 0-9 whatever the device locale is.
            result = calendar.get(Calendar.YEAR) + "/" + String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MONTH) + 1) +
                    "/" + String.format(Locale.CHINA, "%02d", calendar.get(Calendar.DATE)) + " " +
                    String.format(Locale.CHINA, "%02d", wv_hour.getCurrentItem()) +
                    ":" + String.format(Locale.CHINA, "%02d", wv_minute.getCurrentItem() * INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
