/*
 * Carries a mobile number and a code together; data class equality compares both.
 */
package com.pelrevia.videomeeting.bean

data class CheckSmsCodeBody(
    var mobile: String,
    var code: String
)
