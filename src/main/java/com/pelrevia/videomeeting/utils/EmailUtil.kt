/*
 * Checks whether a string looks like an email address, rejecting null or empty input up front.
 */
package com.pelrevia.videomeeting.utils

import java.util.regex.Pattern

/**
 *  description: 判断输入是否是邮箱
 */
object EmailUtil {
    fun isEmail(email: String?): Boolean {
        if (email == null || "" == email) return false
        val p =
            Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
        val m = p.matcher(email)
        // matches() requires the entire string to fit the pattern.
        return m.matches()
    }
}
