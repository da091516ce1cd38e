/*
 * Formats phone numbers into 3-4-4 groups separated by spaces, either live while an EditText is
 * edited or once for a plain string.
 */
package com.lanvilio.module.common.utils;

import android.widget.EditText;

public class PhoneUtil {



    //设置手机号 中间四位加空格
    public static void setPhoneBlank(EditText editText, CharSequence s, int start, int before, int count) {
        if(s == null || s.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Drops spaces except those at input positions 3 and 8, then inserts a space before the
        // character that makes the output 4 or 9 long: "13812345678" becomes "138 1234 5678".
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // Rewrites only when the text changed, which also ends the pass that setText triggers
        // again. Typing the 4th digit (start 3, before 0) puts the cursor at 5, after "138 1".
        if (!sb.toString().equals(s.toString())) {
            int index = start + 1;
            if(start >= sb.length()) {
                return;
            }
            if (sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            editText.setText(sb.toString());
            editText.setSelection(index);
        }
    }

    //获取手机号 中间四位加空格
    public static String getPhoneBlank(String phone) {
        if(phone == null || phone.length() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(" ");
            }
            sb.append(phone.charAt(i));
        }
        return sb.toString();
    }
}
