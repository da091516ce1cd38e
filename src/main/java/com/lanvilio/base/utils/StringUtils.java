package com.lanvilio.base.utils;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * The throwable's full stack trace as text, causes included.
     */
    public static String getStackTraceDetail(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Removes every whitespace character, e.g. " 12 34 " gives "1234". Null stays null.
     */
    public static String removeBlankContent(String content) {
        if (content == null) {
            return null;
        }
        return content.replaceAll("\\s", "");
    }

    /**
     * True when text contains key, ignoring case. An empty key matches nothing.
     */
    public static boolean match(String key, String text) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(text)) {
            return false;
        }
        return text.toLowerCase(Locale.getDefault()).contains(key.toLowerCase(Locale.getDefault()));
    }

    /**
     * Groups the digits by thousands, e.g. 1234567 gives "1,234,567".
     */
    public static String getThousandNum(double number) {
        return new DecimalFormat("#,##0.##").format(number);
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }
}
