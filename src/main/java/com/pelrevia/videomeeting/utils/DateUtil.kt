/*
 * Formats epoch milliseconds and Date values into display strings, and parses server time strings
 * into Date. Each method builds a fresh SimpleDateFormat on every call, so no formatter is shared
 * between calls. The only shared state is the WEEK array, which the three weekday methods index by
 * Calendar.DAY_OF_WEEK to append the weekday character.
 */
package com.pelrevia.videomeeting.utils

import android.text.TextUtils
import com.allen.appframework.utils.LogUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
     fun timeToMMddHHmm(time:Long):String{
        // Any exception thrown while formatting is swallowed, and an empty string is returned
        // instead.
        return try {
            val date = Date(time)
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date)
        }catch (e:Exception){
            ""

        }
    }

    fun dateToString(date: Date):String{
        val format = SimpleDateFormat("yyyy年MM月dd日")
        return format.format(date)
    }

    /**
     * 格式化服务器日期时间
     *
     * @param serverTime
     * @param format
     * @return
     */
    fun parseServerTime(serverTime: String?, format: String? = ""): Date? {
        val dataFormat: SimpleDateFormat
        var date: Date? = null
        // A null or zero-length format falls back to yyyy-MM-dd HH:mm:ss, so leaving the default
        // argument selects this pattern.
        if (format == null || format.length == 0) {
            dataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        } else {
            dataFormat = SimpleDateFormat(format, Locale.CHINESE)
        }
        // Input is read as GMT+8 time whatever the device zone is. A parse failure is logged, and
        // the method then returns null.
        dataFormat.timeZone = TimeZone.getTimeZone("GMT+8:00")
        try {
            date = dataFormat.parse(serverTime)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }

        return date
    }

    /**
     * Indexed by DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) maps to
     * index 6.
     */
    var WEEK = arrayOf("天", "一", "二", "三", "四", "五", "六")

    /**
     * 格式：yyyy年MM月dd日 星期X
     */
    fun date2yyyyMMddWeek(date: Date?): String {
        val cal = Calendar.getInstance()
        cal.time = date
        val w = cal.get(Calendar.DAY_OF_WEEK)
        val format = SimpleDateFormat("yyyy年MM月dd日 星期").format(date)
        // For example, a Wednesday gives DAY_OF_WEEK 4, so WEEK[3] is appended after the literal
        // weekday prefix.
        return format + WEEK[w - 1]
    }

    /**
     * 格式：MM月dd日 星期X
     */
    fun date2MMddWeek(date: Date?): String {
        val cal = Calendar.getInstance()
        cal.time = date
        val w = cal.get(Calendar.DAY_OF_WEEK)
        val format = SimpleDateFormat("MM月dd日 星期").format(date)
        return format + WEEK[w - 1]
    }

    /**
     * 日期：周几
     */
    fun date2OnlyWeek(date: Date?): String {
        val cal = Calendar.getInstance()
        cal.time = date
        val w = cal.get(Calendar.DAY_OF_WEEK)
        val format = SimpleDateFormat("星期").format(date)
        return format + WEEK[w - 1]
    }

    /**
     * 时间转换
     */
    fun getDateToString(milSecond: Long, pattern: String?): String {
        // Compares the year and day-of-year of the given instant with the current time to choose a
        // relative label.
        val date = Date(milSecond)
        val year = SimpleDateFormat("yyyy").format(date).toInt()

        // 一年中的第几天
        val day = SimpleDateFormat("D").format(date).toInt()
        val NewData = Date(System.currentTimeMillis())
        var yeardata = SimpleDateFormat("yyyy").format(NewData).toInt()
        var todayDay = SimpleDateFormat("D").format(NewData).toInt()

        var w = ""
        // Across a year change, only the yesterday label is possible. Today must be day 1 and the
        // date must be the last day of the prior year, whose length i is 366 when the year divides
        // by 400, or by 4 but not 100, and 365 otherwise.
        if (yeardata - year == 1) {
            val i =
                if (year % 400 == 0) 366 else if (year % 4 == 0 && year % 100 != 0) 366 else 365
            if (todayDay == 1 && day == i) {
                w = "昨天"
            }
        } else if (yeardata == year) {
            // Within the same year, a difference of 0, 1 or 2 days picks today, yesterday or the
            // day before. For example, today at day 61 and a date at day 59 differ by 2.
            if (todayDay - day == 2)
                w = "前天"
            if (todayDay - day == 1)
                w = "昨天"
            if (todayDay - day == 0)
                w = "今天"
        }

        // With no label, the month, day and time are shown. Otherwise the label is joined to HH:mm
        // with a space.
        if (TextUtils.isEmpty(w)) {
            val sdf = SimpleDateFormat("MM-dd HH:mm")
            return sdf.format(date)
        } else {
            return w + " " + SimpleDateFormat("HH:mm").format(date)
        }
    }
}
