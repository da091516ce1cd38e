/*
 * Turns millisecond timestamps into display labels and relative-day checks. Each method compares
 * the timestamp with the current clock, using two Calendars from Calendar.getInstance(), so the
 * device's default time zone and locale decide the fields. Most methods compare YEAR and
 * DAY_OF_YEAR. Labels such as today or the weekday names come from the Resources passed in.
 * Separate helpers format second counts as durations, and one applies a SimpleDateFormat pattern.
 * There is no shared state: every call builds its own calendars and reads the clock again, so two
 * calls around midnight can disagree.
 */
package com.lanvilio.base.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.lanvilio.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every method is static and stateless, so any thread can call it; only the Resources argument
 * ties a call to an Android context.
 */
public class TimeUtils {

    /*** 获取指定月份的名称，不区分年份，month 取值 0-11 */
    public static String getMonthOfYearStr(Resources resources, int month) {
        String monthStr;
        // The month index is 0-based, the same as Calendar.MONTH, so the result of getMonthOfYear
        // can be passed in directly: 0 gives the January string and 11 gives December.
        switch (month) {
            case 0:
                monthStr = resources.getString(R.string.january);
                break;
            case 1:
                monthStr = resources.getString(R.string.february);
                break;
            case 2:
                monthStr = resources.getString(R.string.march);
                break;
            case 3:
                monthStr = resources.getString(R.string.april);
                break;
            case 4:
                monthStr = resources.getString(R.string.may);
                break;
            case 5:
                monthStr = resources.getString(R.string.june);
                break;
            case 6:
                monthStr = resources.getString(R.string.july);
                break;
            case 7:
                monthStr = resources.getString(R.string.august);
                break;
            case 8:
                monthStr = resources.getString(R.string.september);
                break;
            case 9:
                monthStr = resources.getString(R.string.october);
                break;
            case 10:
                monthStr = resources.getString(R.string.november);
                break;
            case 11:
                monthStr = resources.getString(R.string.december);
                break;
            // Any index outside 0..11, such as 12 or -1, gives an empty string rather than
            // throwing.
            default:
                monthStr = "";
                break;
        }
        return monthStr;
    }

    /*** 获取一个月的某天，时间戳为0时返回0 */
    public static int getDayOfMonth(long timeStamp) {
        // A zero timestamp is treated as "no value" and returns 0, which no real DAY_OF_MONTH
        // (1..31) can equal.
        if (timeStamp == 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the 0-based Calendar.MONTH, 0..11, in the default time zone, with the same
     * zero-timestamp short cut as getDayOfMonth.
     */
    public static int getMonthOfYear(long timeStamp) {
        if (timeStamp == 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.MONTH);
    }

    /*** 格式化时间,比较全面的格式化时间
     * @param timeStamp 时间戳*/
    public static String getFormatDateStr(long timeStamp, Resources resources) {
        String date;
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; //0-11需要+1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        // The checks are tried in order and the first match wins: today, yesterday, same week and
        // month, same year, other year. Yesterday only matches inside the same year, so on day 1
        // of a year a timestamp from the last day of the previous year falls through to the full
        // year-month-day form.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            return resources.getString(R.string.today);
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == (currentCalendar.get(Calendar.DAY_OF_YEAR) - 1)) {
            return resources.getString(R.string.yesterday);
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && month == (currentCalendar.get(Calendar.MONTH) + 1)
                && calendar.get(Calendar.WEEK_OF_YEAR) == currentCalendar.get(Calendar.WEEK_OF_YEAR)) {
            // This branch also needs the same month and the same WEEK_OF_YEAR. A week that spans
            // two months therefore shows a date instead of a weekday, and a later day in the
            // current week also gets a weekday name. Week boundaries follow the locale's first day
            // of the week.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    date = resources.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    date = resources.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    date = resources.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    date = resources.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    date = resources.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    date = resources.getString(R.string.saturday);
                    break;
                case Calendar.SUNDAY:
                    date = resources.getString(R.string.sunday);
                    break;
                default:
                    date = "";
                    break;
            }
            return date;
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            // For the same year the month is shown 1-based and zero-padded, for example month
            // index 2 and day 5 give "03-05".
            return String.format(Locale.getDefault(), "%02d-%02d", month, day);
        } else {
            // %4d pads the year with spaces, not zeros, to width 4; the month and day are
            // zero-padded as in the same-year form.
            return String.format(Locale.getDefault(), "%4d-%02d-%02d", year, month, day);
        }

    }


    /*** 获取按月显示的日期
     * @param timeStamp ms*/
    public static String getFormatTimeForMonthStr(long timeStamp, Resources resources) {
        String result;
        Date now = new Date();
        long nowMillis = now.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;//0-11需要+1
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        // This week means the same year, the same WEEK_OF_YEAR and an absolute day-of-year gap
        // under 7, so later days in the current week count too. It is checked before this month,
        // so a timestamp that fits both gets the this-week label.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && (calendar.get(Calendar.WEEK_OF_YEAR) == currentCalendar.get(Calendar.WEEK_OF_YEAR))
                && Math.abs(currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) < 7) {
            result = resources.getString(R.string.this_week);
        } else if ((calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && (calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)))) {
            result = resources.getString(R.string.this_month);
        } else {
            // The year and month number are joined with the localized year and month suffixes.
            // %02d sets only a minimum width, so a four-digit year is printed whole and month 3
            // becomes "03".
            String format = "%02d" + resources.getString(R.string.year) + "%02d" + resources.getString(R.string.month);
            result = String.format(Locale.getDefault(), format, year, month);
        }
        return result;
    }

    /*** 获取按分钟显示的日期
     * 今天 11:11
     * 昨天 昨天 13:29
     * 6天内 星期四 11:11
     * 今年 10-31 13:29
     * 其他年 2023-10-31 13:29
     * timeStamp 时间戳
     * */
    public static String getFormatTimeForMinuteStr(long timeStamp, Resources resources) {
        // These fields are read from the timestamp's calendar up front; which of them appear
        // depends on the branch chosen below.
        String timeFormat;
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; //0-11需要+1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        // Branch order matters. Today shows only HH:mm and yesterday shows the label plus time;
        // both are tested first, so the weekday branch only sees the remaining gaps. That branch
        // has no lower bound, so a later day in the same year (a negative gap) also gets a weekday
        // and a time.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            //今天 11:11
            return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);

        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == (currentCalendar.get(Calendar.DAY_OF_YEAR) - 1)) {
            //昨天 昨天 13:29
            return String.format(Locale.getDefault(), "%s %02d:%02d", resources.getString(R.string.yesterday), hour, minute);
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && ((currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) < 7)) {
            //6天内 星期四 11:11
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                // The weekday is taken from DAY_OF_WEEK; the default case only runs for a value
                // outside Calendar.SUNDAY..SATURDAY and leaves an empty name before the time.
                case Calendar.MONDAY:
                    timeFormat = resources.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    timeFormat = resources.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    timeFormat = resources.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    timeFormat = resources.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    timeFormat = resources.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    timeFormat = resources.getString(R.string.saturday);
                    break;
                case Calendar.SUNDAY:
                    timeFormat = resources.getString(R.string.sunday);
                    break;
                default:
                    timeFormat = "";
                    break;
            }
            // The time is joined to the weekday name with a space, for example hour 9 and minute 5
            // give "<weekday> 09:05".
            return String.format(Locale.getDefault(), "%s %02d:%02d", timeFormat, hour, minute);
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            //今年 10-31 13:29
            return String.format(Locale.getDefault(), "%02d-%02d %02d:%02d", month, day, hour, minute);
        } else {
            //其他年 2023-10-31 13:29
            return String.format(Locale.getDefault(), "%4d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
        }
    }


    /*** 获取日历*/
    public static Calendar getCalendar(long timeStamp) {
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        // A new Calendar is returned on each call, so the caller can change its fields without
        // affecting any other call.
        calendar.setTimeInMillis(timeStamp);
        return calendar;
    }


    /*** 是否今天*/
    public static boolean isToday(long timeStamp) {
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        // True only when the year and the day of the year both match the current moment; the time
        // of day is ignored.
        return calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Yesterday is found by subtracting one from today's DAY_OF_YEAR within the same year. On day
     * 1 of a year this compares against 0, so a timestamp from the previous year's last day
     * returns false.
     */
    public static boolean isYesterday(long timeStamp) {
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        return (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == (currentCalendar.get(Calendar.DAY_OF_YEAR) - 1));
    }

    /**
     * Counts whole calendar days back from today, ignoring time of day. Across a year change the
     * earlier years are each taken as 365 days: Jan 3 (day 3) against Dec 30 (day 364) gives 3 + 365 -
     * 364 = 4. A timestamp in a later year returns false; a later date in the current year gives a
     * negative gap and returns true.
     */
    public static boolean isDayWithin(long timeStamp, int dayBefore) {
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            // Same year: the plain day-of-year difference is compared. With today at day 100, a
            // timestamp on day 93 and dayBefore 7, the gap 7 <= 7 returns true.
            return (currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) <= dayBefore;
        } else if ((currentCalendar.get(Calendar.YEAR) > calendar.get(Calendar.YEAR))) {
            return (currentCalendar.get(Calendar.DAY_OF_YEAR) + 365 * (currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) - calendar.get(Calendar.DAY_OF_YEAR)) <= dayBefore;
        } else {
            return false;
        }
    }

    /**
     * Passes 7, so today and the seven calendar days before it (eight days in all) count as within
     * the week.
     */
    public static boolean isWeekWithin(long timeStamp) {
        return isDayWithin(timeStamp, 7);
    }


    /*** 是否一周前，一个月之内*/
    public static boolean isWeekAgoAndMonthWithin(long timeStamp) {
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        // The gap must lie in 8..30 days. It starts exactly where isWeekWithin's limit of 7 ends,
        // so a timestamp matches at most one of the two. For example a gap of 8 or 30 is true and
        // 31 is false.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            return ((currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) > 7
                    && (currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) <= 30);
        } else if ((currentCalendar.get(Calendar.YEAR) > calendar.get(Calendar.YEAR))) {
            // Across years the gap uses the same 365-days-per-year sum as isDayWithin; the result
            // is then range-checked twice.
            return ((currentCalendar.get(Calendar.DAY_OF_YEAR) + 365 * (currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) - calendar.get(Calendar.DAY_OF_YEAR)) > 7
                    && (currentCalendar.get(Calendar.DAY_OF_YEAR) + 365 * (currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) - calendar.get(Calendar.DAY_OF_YEAR)) <= 30);
        } else {
            // A timestamp in a later year than now returns false, as does a later day in the
            // current year, because its gap is negative.
            return false;
        }

    }

    /**
     * The gap must lie in 31..60 days, following on from isWeekAgoAndMonthWithin. Together with
     * isTowMonthAgo (over 60) and isWeekWithin (up to 7), any past gap falls into exactly one of
     * the four.
     */
    public static boolean isMonthAgo(long timestamp) {
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            return ((currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) > 30
                    && (currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) <= 60);
        } else if ((currentCalendar.get(Calendar.YEAR) > calendar.get(Calendar.YEAR))) {
            return ((currentCalendar.get(Calendar.DAY_OF_YEAR) + 365 * (currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) - calendar.get(Calendar.DAY_OF_YEAR)) > 30
                    && (currentCalendar.get(Calendar.DAY_OF_YEAR) + 365 * (currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) - calendar.get(Calendar.DAY_OF_YEAR)) <= 60);
        } else {
            return false;
        }
    }


    /**
     * 两个月前
     */
    public static boolean isTowMonthAgo(long timestamp) {
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            // Same year: any gap above 60 days is true, with no upper limit.
            return (currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) > 60;
        } else if ((currentCalendar.get(Calendar.YEAR) > calendar.get(Calendar.YEAR))) {
            // Earlier year: the same 365-day approximation is used, so a timestamp several years
            // back gives a large gap and returns true.
            return (currentCalendar.get(Calendar.DAY_OF_YEAR) + 365 * (currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) - calendar.get(Calendar.DAY_OF_YEAR)) > 60;
        } else {
            return false;
        }
    }


    /*** 获取按整天显示的时间
     * 今天：时:分，昨天，明天，一周内：星期几
     * 今年其他日期：月-日，其他年：年-月-日
     * timeStamp 时间戳
     * symbol 分隔符，为空时使用"-"*/

    public static String getFormatTimeForDayStr(long timeStamp, Resources resources, String symbol) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to "-".
        if (TextUtils.isEmpty(symbol)) {
            symbol = "-";
        }
        String timeFormat;
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; //0-11需要+1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        // Today shows only hours and minutes, for example hour 7 and minute 3 give "07:03". The
        // seconds read above are not used in this method.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == (currentCalendar.get(Calendar.DAY_OF_YEAR) - 1)) {
            // Yesterday and tomorrow are tested only within the same year, using DAY_OF_YEAR minus
            // or plus one.
            return String.format(Locale.getDefault(), "%s", resources.getString(R.string.yesterday));
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == (currentCalendar.get(Calendar.DAY_OF_YEAR) + 1)) {
            // Tomorrow is the only future day with its own label; later future days in the same
            // year drop to the month-day form.
            return String.format(Locale.getDefault(), "%s", resources.getString(R.string.tomorrow));
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && ((currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) > 0
                && (currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) < 7)) {
            //一周内 星期几
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                // A weekday is shown for gaps 2..6; a gap of 1 was already caught as yesterday,
                // and a gap of 0 as today.
                case Calendar.MONDAY:
                    timeFormat = resources.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    timeFormat = resources.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    timeFormat = resources.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    timeFormat = resources.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    timeFormat = resources.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    timeFormat = resources.getString(R.string.saturday);
                    break;
                case Calendar.SUNDAY:
                    timeFormat = resources.getString(R.string.sunday);
                    break;
                default:
                    timeFormat = "";
                    break;
            }
            return String.format(Locale.getDefault(), "%s", timeFormat);
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            // The separator is placed into the format pattern itself, so a symbol of "/" with
            // month 3 and day 5 gives "03/05".
            return String.format(Locale.getDefault(), "%02d" + symbol + "%02d", month, day);
        } else {
            // Other years show the full year, then month and day, each joined by the separator.
            return String.format(Locale.getDefault(), "%4d" + symbol + "%02d" + symbol + "%02d", year, month, day);
        }
    }



    /*** 获取按整天显示的某一个时间
     * 今天 11:31:05
     * 昨天
     * 本月且6天内 星期四
     * 其他 2023-10-30（分隔符为空时使用"-"）
     * */
    public static String getFormatTimeForDayStr2(long timeStamp, Resources resources, String symbol) {
        // Unlike getFormatTimeForDayStr, today here includes seconds, and there is no tomorrow or
        // month-day form: anything not matched becomes a full date.
        if (TextUtils.isEmpty(symbol)) {
            symbol = "-";
        }
        //获取当前时间
        Date now = new Date();
        long nowMillis = now.getTime();
        //根据传入的时间戳构建日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; //0-11需要+1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        //获取当前时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(nowMillis);
        // Branches in order: today as HH:mm:ss, yesterday, the weekday label, and otherwise the
        // full date with the separator.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == (currentCalendar.get(Calendar.DAY_OF_YEAR) - 1)) {
            return String.format("%s", resources.getString(R.string.yesterday));
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && month == (currentCalendar.get(Calendar.MONTH) + 1)
                && calendar.get(Calendar.DAY_OF_YEAR) > (currentCalendar.get(Calendar.DAY_OF_YEAR) - 7)) {
            // The weekday applies when the date is in the same year and month and its DAY_OF_YEAR
            // is greater than today's minus 7, so gaps of 2..6 match. Any later day in the current
            // month also matches, because that test has no upper bound.
            String format;
            //6天内 星期四
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    format = resources.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    format = resources.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    format = resources.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    format = resources.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    format = resources.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    format = resources.getString(R.string.saturday);
                    break;
                case Calendar.SUNDAY:
                    format = resources.getString(R.string.sunday);
                    break;
                default:
                    format = "";
                    break;
            }
            return String.format("%s", format);
        } else {
            // Every other case, including earlier months of the current year, gets the full
            // year-separator-month-separator-day form.
            return String.format(Locale.getDefault(), "%4d" + symbol + "%02d" + symbol + "%02d", year, month, day);
        }
    }


    //以下时间辅助类

    /*** 获取持续时间的字符串
     * 如2时2分5秒*/
    public static String getDurationStr(Resources resources, long second) {
        // Under a minute only the seconds are shown, for example 45 gives "45" plus the second
        // suffix.
        if (second >= 0 && second < 60) {
            return second + resources.getString(R.string.second);
        } else if (second < 3600) {
            // Under an hour: 125 seconds give 125 / 60 = 2 minutes and 125 % 60 = 5 seconds. A
            // negative input also reaches this branch, because only the first check has a lower
            // bound.
            return second / 60 + resources.getString(R.string.minute) + second % 60 + resources.getString(R.string.second);
        } else {
            // From an hour upward: 3725 seconds give 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2
            // minutes and 3725 % 60 = 5 seconds.
            return second / 3600 + resources.getString(R.string.hour) + second % 3600 / 60 + resources.getString(R.string.minute) + second % 60 + resources.getString(R.string.second);
        }
    }

    /*** 获取分:秒或时:分:秒格式的持续时间字符串，参数单位为秒
     * 都显示为双位，不足补0
     * */
    public static String getDurationMinuteFormat(long second) {
        if (second >= 0 && second < 60) {
            // Under a minute the result is padded as 00:ss, for example 7 gives "00:07".
            return String.format(Locale.getDefault(), "%02d:%02d", 0, second);
        } else if (second < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
        } else {
            // From an hour up the result switches to three fields, for example 3725 gives
            // "01:02:05". Hours above 99 simply widen the first field.
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
        }
    }

    /**
     * Always gives hh:mm:ss, even under an hour, for example 59 gives "00:00:59". Hours do not
     * wrap at 24: 90000 seconds give 1500 minutes and then 25 hours, printed as "25:00:00".
     */
    public static String getDurationHourFormat(long second) {
        long secondPart = second % 60L;
        long minuteStep = second / 60L;
        long minutePart = minuteStep % 60L;
        long hourStep = minuteStep / 60L;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hourStep, minutePart, secondPart);
    }

    /*** 按指定格式格式化时间戳，格式无效时返回空串*/
    public static String format(long timestamp, String pattern) {
        try {
            // A new SimpleDateFormat is built on each call, so no instance is shared between
            // threads. The output uses the default locale and time zone.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
        } catch (Exception ex) {
            // An invalid or null pattern makes the constructor throw; the exception is swallowed
            // and an empty string is returned.
            return "";
        }
    }
}
