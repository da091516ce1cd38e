/*
 * Formats and parses timestamps for display. Date patterns are chosen by the language string from
 * DeviceUtils.getLanguage, and labels such as today, yesterday, weekdays and months come from
 * string resources. The getInternational* factories pick a pattern and return a new
 * SimpleDateFormat on each call; getDate, getDateTime, getDateWeek, getTimeTodayTomorrow and
 * getNext5MinutesDateTime format through them. getLongTime, getLongTimeByDate and getLongTimev2
 * turn fixed-pattern strings back into epoch milliseconds and return 0 when parsing fails.
 * Everything works in the device's default time zone except utc2Local, which reads its input as
 * UTC.
 */
package com.lanvilio.module.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.R;
import com.lanvilio.ylservice.utils.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * 86,400,000 ms; the product 24*60*60*1000 fits in an int before being widened to long.
     */
    public static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000;

    public static final String PATTERN_Y_M_D = "yyyy/MM/dd";
    public static final String PATTERN_Y_M_D_E = "yyyy/MM/dd EEE";
    public static final String PATTERN_D_M_Y = "dd/MM/yyyy";

    public static final String PATTERN_Y_M_D_H_M = "yyyy/MM/dd HH:mm";
    public static final String PATTERN_D_M_Y_H_M = "dd/MM/yyyy HH:mm";
    /**
     * MMM and EEE render month and weekday names in the default locale, because these formats are
     * built without a Locale argument.
     */
    public static final String PATTERN_M_D_Y_H_M = "MMM d, yyyy HH:mm";
    public static final String PATTERN_E_M_D_Y = "EEE, MMM d, yyyy";
    public static final String PATTERN_E_D_M_Y = "EEE d MMM yyyy";

    public static final String PATTERN_M_D_H_M = "MM/dd HH:mm";
    /**
     * Same text as PATTERN_M_D_H_M, so getInternationalMDHM gives identical output for zh_TW,
     * zh_CN, ja and the fallback languages.
     */
    public static final String PATTERN_ENGLISH_M_D_H_M = "MM/dd HH:mm";

    public static final String PATTERN_D_M_H_M = "dd/MM HH:mm";

    /**
     * 获取时和分
     */
    public static String getHourAndMinute(long time) {
        String hour = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Uses the default time zone and zero-pads both parts through formatStr, so 9:05 gives
        // "09:05".
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        hour = formatStr(nowHour);
        String date = formatStr(minute);
        return hour + ":" + date;
    }

    /**
     * 获取时间，今天或明天的时间加上对应前缀
     */
    public static String getTimeTodayTomorrow(Context context, long time) {
        SimpleDateFormat simpleDateFormat = getInternationalYMDHM();
        // Today's year and day-of-year are read before setTimeInMillis reuses this Calendar for
        // the target time. Swapping these steps would compare the target with itself.
        Calendar beginCal = Calendar.getInstance();
        int nowYear = beginCal.get(Calendar.YEAR);
        int nowDay = beginCal.get(Calendar.DAY_OF_YEAR);
        beginCal.setTimeInMillis(time);
        int year = beginCal.get(Calendar.YEAR);
        int day = beginCal.get(Calendar.DAY_OF_YEAR);
        String beginTime = simpleDateFormat.format(beginCal.getTime());
        Calendar tomorrowCal = Calendar.getInstance();
        // Tomorrow comes from adding a day to a fresh Calendar, so the last day of a year
        // correctly matches the first day of the next year.
        tomorrowCal.add(Calendar.DAY_OF_YEAR, 1);
        if (nowYear == year && nowDay == day) {
            String todayStr = context.getString(R.string.today);
            // Every pattern from getInternationalYMDHM ends in HH:mm, so the last 5 characters are
            // the time, giving the today label, a space and, for example, 14:30. Days other than
            // today and tomorrow get the full formatted date and time.
            return todayStr + " " + beginTime.substring(beginTime.length() - 5);
        } else if (tomorrowCal.get(Calendar.YEAR) == year && tomorrowCal.get(Calendar.DAY_OF_YEAR) == day) {
            String tomorrowStr = context.getString(R.string.tomorrow);
            return tomorrowStr + " " + beginTime.substring(beginTime.length() - 5);
        } else {
            return beginTime;
        }
    }

    /**
     * Hours come first with no leading space and minutes after a space, so (2, 5) gives "2", the
     * hour label, " 5" and the minute label, while (0, 5) starts with the space and (0, 0) gives
     * "". For English and a count of 1, every "s" is removed from the label.
     */
    public static String getBetweenTimeStr(Context context, int hours, int min){
        StringBuilder sb = new StringBuilder();
        if(hours > 0){
            sb.append(hours);
            String hour = context.getString(R.string.hour);
            if(hours == 1 && DeviceUtils.getLanguage().equals("en")){
                hour = hour.replace("s", "");
            }
            sb.append(hour);
        }
        if(min != 0){
            sb.append(" ");
            sb.append(min);
            String minute = context.getString(R.string.minute);
            if(min == 1 && DeviceUtils.getLanguage().equals("en")){
                minute = minute.replace("s", "");
            }
            sb.append(minute);
        }

        return sb.toString();
    }

    public static long getTimeNextDay(long time) {
        SimpleDateFormat allSimpleDateFormat = new SimpleDateFormat(PATTERN_Y_M_D_H_M);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_Y_M_D);

        // Moves one day ahead, keeps only the date by formatting with PATTERN_Y_M_D, then parses
        // it back with " 23:59" appended. The result is 23:59:00.000 local time on the following
        // day, or just time plus one day if parsing fails.
        long beginTime = time + 24 * 60 * 60 * 1000;
        long endTime = beginTime;
        try {
            Date date = allSimpleDateFormat.parse(simpleDateFormat.format(new Date(beginTime)) + " 23:59");
            endTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTime;
    }

    /**
     * 按当前语言格式得到日期
     */
    public static String getDate(long code) {
        SimpleDateFormat formatter = getInternationalYMD();
        Date curDate = new Date(code);
        return formatter.format(curDate);
    }

    public static String getMonthDayHourMin(long code) {
        SimpleDateFormat formatter = getInternationalMDHM();
        Date curDate = new Date(code);
        return formatter.format(curDate);
    }

    public static String getDateServer(long code) {
        // Fixed yyyy-MM-dd whatever the language, unlike getDate.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(code);
        return formatter.format(curDate);
    }

    /**
     * 获取时间
     */
    public static String getTime(long code) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(code);
        String str = formatter.format(curDate);
        // Keeps the part after the space, i.e. the HH:mm text of the formatted value.
        return str.split(" ")[1];
    }

    /**
     * 得到时间戳
     */
    public static long getLongTime(String time) {
        // Expects yyyy/MM/dd HH:mm in local time; any exception, including one from a null or
        // malformed string, leaves the result at 0.
        long timeLong = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date date = simpleDateFormat.parse(time);
            timeLong = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeLong;
    }

    /**
     * 得到时间戳
     */
    public static long getLongTimeByDate(String time) {
        // Parses yyyy/MM/dd to local midnight of that day, or 0 when parsing fails.
        long timeLong = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date date = simpleDateFormat.parse(time);
            timeLong = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeLong;
    }

    /**
     * 按当前语言格式得到日期和时间
     */
    public static String getDateTime(long code) {
        SimpleDateFormat formatter = getInternationalYMDHM();
        Date curDate = new Date(code);
        return formatter.format(curDate);
    }

    /**
     * 获取时间周
     */
    public static String getDateWeek(long code) {
        SimpleDateFormat formatter = getInternationalYMDE();
        Date curDate = new Date(code);
        return formatter.format(curDate);

    }

    /**
     * 获取下一个5分钟的时间戳
     */
    public static long getNext5MinutesDateTime(long code){
        // Returns the next time whose minute is a multiple of 5, strictly after the input, keeping
        // seconds and milliseconds. 10:07:30 steps a minute at a time to 10:10:30, while 10:10:20
        // first jumps to 10:15:20. The minute is the text after the colon, which every
        // getInternationalYMDHM pattern contains exactly once.
        Date date = new Date(code);
        SimpleDateFormat formatter = getInternationalYMDHM();
        String str = formatter.format(date);
        int minute = Integer.valueOf(str.split(":")[1]);
        if(minute%5 == 0){
            code += 5*60*1000;
        }
        while(minute%5 != 0){
            code += 60*1000;
            str = formatter.format(new Date(code));
            minute = Integer.valueOf(str.split(":")[1]);
        }
        return code;
    }

    /**
     * 获取两个时间相差的分钟
     * 直接使用 endTIme - startTIme
     */
    public static Integer getBetweenMinutes(long startTIme,long endTIme) {
        long s = endTIme - startTIme;
        // Whole minutes, truncated toward zero by the division: 90 s gives 1 and -90 s gives -1.
        return (int)(s / (1000 * 60));
    }

    /**
     * 格式化 消息时间
     *
     * @param dataMillis 时间戳
     */
    public static String getFormatTimeForDayStr2(long dataMillis, Resources res, String noYearFormat) {
        // Picks one of four forms: HH:mm for today, the yesterday label for the previous day of
        // the same year, a weekday name for a same-month day whose day-of-year is above today's
        // minus 7, and getDate's format for everything else, including any other year.
        Date now = new Date();
        Calendar modifyCal = Calendar.getInstance(), nowCal = Calendar.getInstance();
        modifyCal.setTimeInMillis(dataMillis);
        int modifiedYear = modifyCal.get(Calendar.YEAR);
        int modifiedMonth = modifyCal.get(Calendar.MONTH) + 1;
        int modifiedYearDay = modifyCal.get(Calendar.DAY_OF_YEAR);
        int modifiedHour = modifyCal.get(Calendar.HOUR_OF_DAY);
        int modifiedMinute = modifyCal.get(Calendar.MINUTE);

        String displayTime = "";

        nowCal.setTimeInMillis(now.getTime());
        // 是否同一年
        if (modifiedYear == nowCal.get(Calendar.YEAR)) {
            // 同一天,显示小时:分钟
            if (modifiedYearDay == nowCal.get(Calendar.DAY_OF_YEAR)) {
                displayTime = String.format(Locale.getDefault(), "%02d:%02d", modifiedHour, modifiedMinute);
            } else { // 跨天了
                // 昨天
                if (modifiedYearDay == nowCal.get(Calendar.DAY_OF_YEAR) - 1) {
                    displayTime = String.format("%s", res.getString(com.lanvilio.base.R.string.yesterday));
                } else if ((modifiedYear == nowCal.get(Calendar.YEAR)) && (modifiedMonth == nowCal.get(Calendar.MONTH) + 1)
                        && (modifiedYearDay > nowCal.get(Calendar.DAY_OF_YEAR) - 7)) {
                    // 同月且最近一周之内，显示周几
                    String whichDays = "";
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which these
                    // cases follow.
                    switch (modifyCal.get(Calendar.DAY_OF_WEEK)) {
                        // 周日
                        case 1:
                            whichDays = res.getString(com.lanvilio.base.R.string.sunday);
                            break;
                        case 2:
                            whichDays = res.getString(com.lanvilio.base.R.string.monday);
                            break;
                        case 3:
                            whichDays = res.getString(com.lanvilio.base.R.string.tuesday);
                            break;
                        case 4:
                            whichDays = res.getString(com.lanvilio.base.R.string.wednesday);
                            break;
                        case 5:
                            whichDays = res.getString(com.lanvilio.base.R.string.thursday);
                            break;
                        case 6:
                            whichDays = res.getString(com.lanvilio.base.R.string.friday);
                            break;
                        case 7:
                            whichDays = res.getString(com.lanvilio.base.R.string.saturday);
                            break;
                    }
                    displayTime = String.format("%s", whichDays);
                } else { // 最近一周之前，显示正式时间
                    displayTime = getDate(dataMillis);
                }
            }
        } else { // 跨年
            displayTime = getDate(dataMillis);
        }
        return displayTime;
    }

    public static SimpleDateFormat getInternationalYMDHM(){
        SimpleDateFormat format ;
        // Year-first for zh_TW, zh_CN and ja, day-first for fr, es, nl and pt, and
        // month-name-first for any other value. Building a new SimpleDateFormat on each call means
        // callers never share one instance across threads.
        String locale = DeviceUtils.getLanguage();
        if("zh_TW".equals(locale) || "zh_CN".equals(locale) || "ja".equals(locale)){
            format = new SimpleDateFormat(PATTERN_Y_M_D_H_M);
        }else{
            if("fr".equals(locale) || "es".equals(locale) ||
                    "nl".equals(locale) || "pt".equals(locale)){
                format = new SimpleDateFormat(PATTERN_D_M_Y_H_M);
            }else{
                format = new SimpleDateFormat(PATTERN_M_D_Y_H_M);
            }
        }
        return format;
    }

    public static SimpleDateFormat getInternationalYMDE(){
        SimpleDateFormat format ;
        String locale = DeviceUtils.getLanguage();
        if("zh_TW".equals(locale) || "zh_CN".equals(locale) || "ja".equals(locale)){
            format = new SimpleDateFormat(PATTERN_Y_M_D_E);
        }else{
            if("fr".equals(locale) || "es".equals(locale) ||
                    "nl".equals(locale) || "pt".equals(locale)){
                format = new SimpleDateFormat(PATTERN_E_D_M_Y);
            }else{
                format = new SimpleDateFormat(PATTERN_E_M_D_Y);
            }
        }
        return format;
    }

    public static SimpleDateFormat getInternationalYMD(){
        SimpleDateFormat format ;
        // Only two outcomes here: every language outside zh_TW, zh_CN and ja gets day-first
        // dd/MM/yyyy.
        String locale = DeviceUtils.getLanguage();
        if("zh_TW".equals(locale) || "zh_CN".equals(locale) || "ja".equals(locale)){
            format = new SimpleDateFormat(PATTERN_Y_M_D);
        }else{
            format = new SimpleDateFormat(PATTERN_D_M_Y);
        }
        return format;
    }

    public static SimpleDateFormat getInternationalMDHM(){
        SimpleDateFormat format ;
        String locale = DeviceUtils.getLanguage();
        if("zh_TW".equals(locale) || "zh_CN".equals(locale) || "ja".equals(locale)){
            format = new SimpleDateFormat(PATTERN_M_D_H_M);
        }else{
            if("fr".equals(locale) || "es".equals(locale) ||
                    "nl".equals(locale) || "pt".equals(locale)){
                format = new SimpleDateFormat(PATTERN_D_M_H_M);
            }else{
                format = new SimpleDateFormat(PATTERN_ENGLISH_M_D_H_M);
            }
        }
        return format;
    }

    public static String formatStr(long date) {
        // Pads values below 10 with one zero: 7 gives "07" and 12 gives "12".
        if (date < 10) {
            return "0" + date;
        } else {
            return date + "";
        }
    }

    public static long getLongTimev2(String time) {
        // Parses yyyy-MM-dd HH:mm:ss in local time and returns 0 when parsing fails, which is the
        // value isOnTime then compares against.
        long timeLong = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            date = simpleDateFormat.parse(time);
            timeLong = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeLong;
    }

    /**
     * 将UTC时间转换为本地时区时间
     */
    public static String utc2Local(String utcTime) {
        // Reads the input as UTC and writes it back with the same pattern in the default zone;
        // with a default zone of UTC+8, 12:00:00 becomes 20:00:00.
        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localFormater.setTimeZone(TimeZone.getDefault());
        return localFormater.format(gpsUTCDate.getTime());
    }

    /**
     * 当前时间是否在时间区间内
     * @return true/false
     */
    public static boolean isOnTime(String startTime,String endTime) {
        // Both bounds are exclusive. An unparsable bound becomes 0, so a bad start never blocks
        // and a bad end makes the result false.
        long start = TimeUtils.getLongTimev2(startTime);
        long end = TimeUtils.getLongTimev2(endTime);
        long now = System.currentTimeMillis();
        if(now>start && now<end){
            return true;
        }else{
            return false;
        }
    }

    public static String[] getMonthArray(){
        // Index 0 is January through 11 for December, matching Calendar.MONTH values.
        return new String[]{
                AppWrapper.getApp().getString(R.string.com_month_Jan),
                AppWrapper.getApp().getString(R.string.com_month_Feb),
                AppWrapper.getApp().getString(R.string.com_month_Mar),
                AppWrapper.getApp().getString(R.string.com_month_Apr),
                AppWrapper.getApp().getString(R.string.com_month_May),
                AppWrapper.getApp().getString(R.string.com_month_Jun),
                AppWrapper.getApp().getString(R.string.com_month_Jul),
                AppWrapper.getApp().getString(R.string.com_month_Aug),
                AppWrapper.getApp().getString(R.string.com_month_Sep),
                AppWrapper.getApp().getString(R.string.com_month_Oct),
                AppWrapper.getApp().getString(R.string.com_month_Nov),
                AppWrapper.getApp().getString(R.string.com_month_Dec)
        };
    }

    public static String[] getWeekArray(){
        // Index 0 is Sunday, so Calendar.DAY_OF_WEEK minus 1 selects the label.
        return new String[]{
                AppWrapper.getApp().getString(R.string.com_week_Sun),
                AppWrapper.getApp().getString(R.string.com_week_Mon),
                AppWrapper.getApp().getString(R.string.com_week_Tue),
                AppWrapper.getApp().getString(R.string.com_week_Wed),
                AppWrapper.getApp().getString(R.string.com_week_Thu),
                AppWrapper.getApp().getString(R.string.com_week_Fri),
                AppWrapper.getApp().getString(R.string.com_week_Sat),
        };
    }

}
