/*
 * Drives three WheelViews that pick a year, month and day inside the inclusive range given to the
 * constructor. init inflates the wheels into the view_ymd container of the supplied view, fills
 * them, and registers listeners. A year change rebuilds the month and day lists, and a month
 * change rebuilds the day list. Because month and day wheels show shortened lists in the boundary
 * year and month, getSelectedMonth adds the boundary offset to the wheel index, while
 * getSelectedDay parses the label instead. init must run before select, the getters or getResult,
 * since the wheels are bound only there.
 */
package com.lanvilio.module.common.view.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.R;
import com.lanvilio.module.common.utils.TimeUtils;
import com.lanvilio.module.common.view.wheel.base.OnWheelChangedListener;
import com.lanvilio.module.common.view.wheel.base.SelectStringAdapter;
import com.lanvilio.module.common.view.wheel.base.WheelView;
import com.lanvilio.ylservice.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WheelMainYMD {
    private static final String TAG = "WheelMainYMD";
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private TextView mYearUnit;
    private TextView mMonthUnit;
    private TextView mDayUnit;

    /**
     * Begin and end values are inclusive and months are 1-based. mIsYMDHM is true for zh_CN, zh_TW
     * and ja, which get zero-padded numeric months and visible unit labels. Other languages get
     * month names from TimeUtils.getMonthArray.
     */
    public WheelMainYMD(Context context, View view, int beginYear, int beginMonth, int
            beginDay, int endYear, int endMonth, int endDay) {
        String lang = DeviceUtils.getLanguage();
        mIsYMDHM = "zh_CN".equals(lang) || "zh_TW".equals(lang) || "ja".equals(lang);
        this.mBeginYear = (beginYear);
        this.mBeginMonth = (beginMonth);
        this.mBeginDay = (beginDay);
        this.mEndYear = (endYear);
        this.mEndMonth = (endMonth);
        this.mEndDay = (endDay);
        this.mContext = context;

        mMonthDatas = new ArrayList<>();
        if (mIsYMDHM) {
            for (int i = 1; i < 13; i++) {
                mMonthDatas.add(String.format("%02d", i));
            }
        } else {
            String[] mMonthArray = TimeUtils.getMonthArray();
            for (int i = 0; i < 12; i++) {
                mMonthDatas.add(mMonthArray[i]);
            }
        }

        // mDayDatas is static and built on the first construction only. mMonthDatas is rebuilt by
        // every construction and shared by all instances, so the latest language choice applies to
        // each of them.
        if (mDayDatas == null) {
            mDayDatas = new ArrayList<>();
            for (int i = 1; i < 32; i++) {
                mDayDatas.add(String.format("%02d", i));
            }
        }
        this.view = view;
        setView(view);
    }

    private static List<String> mDayDatas;
    private static List<String> mMonthDatas;
    /**
     * Copies of the sublists currently shown. initWheelMonth and initWheelDay clear and refill
     * them, and getSelectedDay parses its labels from mDayTempDatas.
     */
    private List<String> mMonthTempDatas = new ArrayList<String>();
    private List<String> mDayTempDatas = new ArrayList<String>();

    private View view;
    /**
     * Applied to all three wheels in initDlgView after their first positions are set; the year
     * wheel is kept non-cyclic while its adapter and index are set.
     */
    private boolean isCyclic = true;
    private Context mContext;
    private int mBeginYear;
    private int mBeginMonth;
    private int mBeginDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;
    private boolean mIsYMDHM;
    // Year whose month list the month wheel currently shows, or -1 before the first fill.
    private int mMonthListYear = -1;

    /**
     * Forwards to every wheel that init has already bound.
     */
    public void onResume() {
        if (wv_year != null) {
            wv_year.onResume();
        }
        if (wv_month != null) {
            wv_month.onResume();
        }
        if (wv_day != null) {
            wv_day.onResume();
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Converts each calendar field of the timestamp into an index in the shortened lists.
     * Calendar.MONTH is 0-based, so in the begin year with begin month 4, a May date gives 4 + 1 -
     * 4 = 1, the entry '05'. In other years the 0-based month is used directly as the index.
     */
    public void select(long time) {
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(time);
            wv_year.setCurrentItem(instance.get(Calendar.YEAR) - mBeginYear);
            if (getSelectedYear() == mBeginYear) {
                YLog.i(TAG, "select: " + instance.get(Calendar.MONTH) + " " + mBeginMonth);
                wv_month.setCurrentItem(instance.get(Calendar.MONTH) + 1 - mBeginMonth);
            } else {
                wv_month.setCurrentItem(instance.get(Calendar.MONTH));
            }
            // The day index is offset by mBeginDay only in the begin year and month: with begin
            // day 10 the 15th gives index 5, and elsewhere it gives 14.
            if (getSelectedYear() == mBeginYear && getSelectedMonth() == mBeginMonth) {
                wv_day.setCurrentItem(instance.get(Calendar.DATE) - mBeginDay);
            } else {
                wv_day.setCurrentItem(instance.get(Calendar.DATE) - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(final int year, final int month, final int day) {
        try {
            initDlgView(year, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * beforeRang and afterRang compare the date field by field against the bounds. A date outside
     * the range puts every wheel at index 0 instead of the requested position.
     */
    private void initDlgView(final int year, final int month, final int day) {
        boolean beforeRang = false;
        if (year < mBeginYear) {
            beforeRang = true;
        } else if (year == mBeginYear) {
            if (month < mBeginMonth) {
                beforeRang = true;
            } else if (month == mBeginMonth) {
                if (day < mBeginDay) {
                    beforeRang = true;
                }
            }
        }
        boolean afterRang = false;
        if (year > mEndYear) {
            afterRang = true;
        } else if (year == mEndYear) {
            if (month > mEndMonth) {
                afterRang = true;
            } else if (month == mEndMonth) {
                if (day > mEndDay) {
                    afterRang = true;
                }
            }
        }
        ViewGroup view_ymd = (ViewGroup) this.view.findViewById(R.id.view_ymd);
        // The inflation order sets the on-screen column order: year-month-day here, day-month-year
        // otherwise.
        if (mIsYMDHM) {
            LayoutInflater.from(mContext).inflate(R.layout.item_wheelview_year, view_ymd, true);
            LayoutInflater.from(mContext).inflate(R.layout.item_wheelview_month, view_ymd, true);
            LayoutInflater.from(mContext).inflate(R.layout.item_wheelview_day, view_ymd, true);
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.item_wheelview_day, view_ymd, true);
            LayoutInflater.from(mContext).inflate(R.layout.item_wheelview_month, view_ymd, true);
            LayoutInflater.from(mContext).inflate(R.layout.item_wheelview_year, view_ymd, true);
        }
        mYearUnit = (TextView) view_ymd.findViewById(R.id.year_unit);
        mMonthUnit = (TextView) view_ymd.findViewById(R.id.month_unit);
        mDayUnit = (TextView) view_ymd.findViewById(R.id.day_unit);

        if (mIsYMDHM) {
            mYearUnit.setVisibility(View.VISIBLE);
            mMonthUnit.setVisibility(View.VISIBLE);
            mDayUnit.setVisibility(View.VISIBLE);
        } else {
            mYearUnit.setVisibility(View.GONE);
            mMonthUnit.setVisibility(View.GONE);
            mDayUnit.setVisibility(View.GONE);
        }

        // Year labels are four-digit numbers from mBeginYear to mEndYear, so the year index is the
        // year minus mBeginYear.
        wv_year = (WheelView) view_ymd.findViewById(R.id.year);
        wv_year.setCyclic(false);
        ArrayList<String> yearList = new ArrayList<>();
        for (int i = mBeginYear; i <= mEndYear; i++) {
            yearList.add(String.format("%04d", i));
        }
        wv_year.setViewAdapter(new SelectStringAdapter(mContext, yearList));

        if (beforeRang || afterRang) {
            wv_year.setCurrentItem(0);
        } else {
            wv_year.setCurrentItem(year - mBeginYear);
        }
        wv_year.setCyclic(isCyclic);

        wv_month = (WheelView) view_ymd.findViewById(R.id.month);
        // initWheelMonth runs before the month is positioned so the list matches the year just
        // set. On this first call mMonthListYear is -1, so the month is read with
        // getSelectedMonth.
        initWheelMonth();

        if (beforeRang || afterRang) {
            wv_month.setCurrentItem(0);
        } else {
            if (year == mBeginYear) {
                wv_month.setCurrentItem((month - mBeginMonth));
            } else {
                wv_month.setCurrentItem(month - 1);
            }
        }
        wv_month.setCyclic(isCyclic);
        wv_day = (WheelView) view_ymd.findViewById(R.id.day);
        // The day list is built after year and month are positioned, since initWheelDay reads
        // both.
        initWheelDay();
        if (beforeRang || afterRang) {
            wv_day.setCurrentItem(0);
        } else {
            if (year == mBeginYear && month == mBeginMonth) {
                wv_day.setCurrentItem((day - mBeginDay));
            } else {
                wv_day.setCurrentItem(day - 1);
            }
        }
        wv_day.setCyclic(isCyclic);

        // 添加change事件
        wv_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                YLog.i(TAG, "onChanged: wv_year");
                // The month list must be rebuilt before the day list, because the day count
                // depends on the month the rebuilt month wheel ends up on.
                initWheelMonth();
                initWheelDay();
            }
        });
        // 添加change事件
        wv_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                YLog.i(TAG, "onChanged: wv_month");
                // A month change alters the day count, for example 31 in January against 28 or 29
                // in February.
                initWheelDay();
            }
        });
        // 添加change事件
        wv_day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }

    /**
     * Rebuilds the month wheel for the selected year and keeps the same calendar month where the
     * new list contains it.
     */
    private void initWheelMonth() {
        try {
            int currentYear = getSelectedYear();
            // Read the month against the year whose list the month wheel still shows.
            int currentMonth = mMonthListYear < 0 ? getSelectedMonth()
                    : wv_month.getCurrentItem() + (mMonthListYear == mBeginYear ? mBeginMonth : 1);
            List<String> tempData;
            if (currentYear == mBeginYear) {
                // Begin year: months from mBeginMonth to December, or to mEndMonth when it is also
                // the end year. End year: January to mEndMonth.
                // Example: begin month 4 leaves 9 entries.
                tempData = mMonthDatas.subList(mBeginMonth - 1,
                        currentYear == mEndYear ? mEndMonth : 12);
            } else if (currentYear == mEndYear) {
                tempData = mMonthDatas.subList(0, mEndMonth);
            } else {
                tempData = mMonthDatas.subList(0, 12);
            }
            // Copied because subList is only a view over the shared static list, so the adapter
            // receives a list independent of it.
            mMonthTempDatas.clear();
            mMonthTempDatas.addAll(tempData);
            wv_month.setViewAdapter(new SelectStringAdapter(mContext, mMonthTempDatas));
            // Recorded before repositioning so the next call converts the wheel index against this
            // year's list.
            mMonthListYear = currentYear;
            // Example with begin month 4: June is index 2 in the begin year and index 5 in a later
            // year. Leaving the begin year at index 2 reads 2 + 4 = 6 and lands on index 5.
            if (currentYear == mBeginYear) {
                wv_month.setCurrentItem(currentMonth - mBeginMonth);
            } else {
                wv_month.setCurrentItem(currentMonth - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the day wheel for the selected year and month, keeping the day number read from the
     * previous labels.
     */
    private void initWheelDay() {
        try {
            int currentYear = getSelectedYear();
            int currentMonth = getSelectedMonth();
            int currentDay = getSelectedDay();
            YLog.i(TAG, "initWheelDay: month=" + currentMonth);

            Calendar calendar = Calendar.getInstance();
            // Day 3 exists in every month, so setting it keeps the calendar in the chosen month
            // while getActualMaximum reads that month's length, 28 to 31.
            calendar.set(currentYear, currentMonth - 1, 3);
            int maxDay = calendar.getActualMaximum(Calendar.DATE);
            YLog.i(TAG, "initWheelDay: end=" + maxDay + " month=" + calendar.get(Calendar
                    .MONTH) + " day=" + currentDay);
            YLog.i(TAG, "initWheelDay: " + calendar.toString());
            List<String> tempData;
            // Begin month: days run from mBeginDay to the month's end, or to mEndDay when the
            // range starts and ends in the same month. Example: begin 10 April gives subList(9,
            // 30), labels '10'..'30'.
            if (currentYear == mBeginYear && currentMonth == mBeginMonth) {
                tempData = mDayDatas.subList(mBeginDay - 1,
                        currentYear == mEndYear && currentMonth == mEndMonth ? mEndDay : maxDay);
            } else if (currentYear == mEndYear && currentMonth == mEndMonth) {
                // End month: labels from '01' up to mEndDay.
                tempData = mDayDatas.subList(0, mEndDay);
            } else {
                tempData = mDayDatas.subList(0, maxDay);
            }
            mDayTempDatas.clear();
            mDayTempDatas.addAll(tempData);
            wv_day.setViewAdapter(new SelectStringAdapter(mContext, mDayTempDatas));
            // Same offset rule as the list: in the begin month, day 15 with begin day 10 becomes
            // index 5.
            if (currentYear == mBeginYear && currentMonth == mBeginMonth) {
                wv_day.setCurrentItem(currentDay - mBeginDay);
            } else {
                wv_day.setCurrentItem(currentDay - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs wv_year bound by init; index 0 is mBeginYear.
     */
    public int getSelectedYear() {
        return wv_year.getCurrentItem() + mBeginYear;
    }

    public int getSelectedMonth() {
        // Index 0 of the year wheel is the begin year, whose month list starts at mBeginMonth
        // instead of January.
        if (wv_year.getCurrentItem() == 0) {
            return wv_month.getCurrentItem() + mBeginMonth;
        } else {
            return wv_month.getCurrentItem() + 1;
        }
    }

    /**
     * Reads the number from the label itself, so '07' gives 7 whatever the list offset. An index
     * past the list gives 1.
     */
    public int getSelectedDay() {
        int curItem = wv_day.getCurrentItem();
        if (curItem < mDayTempDatas.size()) {
            String day = mDayTempDatas.get(curItem);
            return Integer.valueOf(day);
        }
        return 1;
    }

    /**
     * Formats as year/month/day with zero-padded month and day, for example 2021/03/07. The fixed
     * locale keeps ASCII digits whatever the device language. Returns null if a getter throws, as
     * it does before init.
     */
    public String getResult() {
        String time = null;
        try {
            time = String.format(Locale.CHINA, "%d/%02d/%02d", getSelectedYear(),
                    getSelectedMonth(), getSelectedDay());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Zero-pads to two digits with a fixed locale, so 7 becomes '07'.
     */
    private String getFormatData(int num) {
        return String.format(Locale.CHINA, "%02d", num);
    }

}
