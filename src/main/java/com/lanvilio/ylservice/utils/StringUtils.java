/*
 * Small string helpers for short numbers, URLs, locale choice and numeric parsing. Short numbers
 * come in a dot form and a star form. getShortNumberWithStar turns the dot form into the star form
 * while keeping any server suffix, and getShortNumber turns the star form back. Each first checks
 * its pattern with isShortNumber or isShortNumberWithStar.
 */
package com.lanvilio.ylservice.utils;

import android.text.TextUtils;

import com.lanvilio.base.debug.YLog;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String TAG = "StringUtils";

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static String getShortNumberWithStar(String shortNumber) {
        try {
            if (TextUtils.isEmpty(shortNumber)) {
                YLog.i(TAG, "getShortNumberWithStar: number is null");
                return shortNumber;
            }

            // The number part is what comes before the first "**" and, if the input has an "@",
            // before the first "@". For example, "12.3@host" gives numberStr "12.3" and
            // numberServer "@host", so the result is "12*3@host"; "123.45**srv" gives
            // "123*45**srv".
            String[] numberStrAndServer = shortNumber.split("\\*\\*");
            if (shortNumber.contains("@")) {
                numberStrAndServer = numberStrAndServer[0].split("@");
            }
            String numberStr = numberStrAndServer[0];
            String numberServer = shortNumber.replace(numberStr, "");
            if (isShortNumber(numberStr)) {
                String starNumber = numberStr.replace(".", "*") + numberServer;
                YLog.i(TAG, "getShortNumberWithStar: starNumber=" + starNumber);
                return starNumber;
            }
            return shortNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shortNumber;
    }

    public static boolean isShortNumber(String shortNumber) {
        if (TextUtils.isEmpty(shortNumber)) {
            return false;
        }
        // The anchors make the whole string match: any digits, exactly one dot, then any digits.
        // So "12.3" and "." match, but "1.2.3" does not.
        Pattern pattern = Pattern.compile("^[0-9]*\\.[0-9]*$");
        Matcher matcher = pattern.matcher(shortNumber);
        boolean isMatch = matcher.find();
        YLog.i(TAG, "isShortNumber: number=" + shortNumber + " isMatch=" + isMatch);
        return isMatch;
    }

    /**
     * 把星号形式的短号转换为点号形式
     */
    public static String getShortNumber(String shortNumber) {
        if (isShortNumberWithStar(shortNumber)) {
            // Only a single star can pass the check, so "123*45" becomes "123.45".
            shortNumber = shortNumber.replace("*", ".");
            YLog.i(TAG, "getShortNumber: shortNumber=" + shortNumber);
        }
        return shortNumber;
    }

    /**
     * 判断是否为星号形式的短号
     */
    public static boolean isShortNumberWithStar(String shortNumber) {
        if (TextUtils.isEmpty(shortNumber)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]*\\*[0-9]*$");
        Matcher matcher = pattern.matcher(shortNumber);
        boolean isMatch = matcher.find();
        YLog.i(TAG, "isShortNumberWithStar: number=" + shortNumber + " isMatch=" + isMatch);
        return isMatch;
    }

    /**
     * api调用，传入的url前面需要加https或者http
     */
    public static String getUrlWithHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final StringBuilder urlStr = new StringBuilder();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            urlStr.append("https://");
        }
        urlStr.append(url);
        return urlStr.toString();
    }

    public static String getCountryLanguage(String chinese, String other) {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return "zh".equals(language) ? chinese : other;
    }

    /**
     * 只拿数字
     */
    public static int getIntValue(String source) {
        if (source == null || source.length() == 0) {
            return 0;
        }
        StringBuffer valueSb = new StringBuffer();
        char[] charArr = source.toCharArray();
        // Leading non-digits are skipped, commas are ignored, and the first other character after
        // a digit ends the scan. For example, "abc1,234x5" keeps "1234", and a minus sign is
        // dropped.
        for (int i = 0; i < charArr.length; i++) {
            char charValue = charArr[i];
            if (charValue >= '0' && charValue <= '9') {
                valueSb.append(charValue);
            } else if (charValue != ',') {
                if (valueSb.length() != 0) {
                    break;
                }
            }
        }
        int value = 0;
        // An empty digit string or a value beyond int range fails to parse and yields 0.
        try {
            value = Integer.parseInt(valueSb.toString());
        } catch (Exception e) {
        }
        return value;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // The first alternative already accepts 1 followed by any two digits, so any 11-digit
        // string starting with 1 matches, e.g. "13800000000".
        String regex = "^((1[0-9][0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.find();

    }
}
