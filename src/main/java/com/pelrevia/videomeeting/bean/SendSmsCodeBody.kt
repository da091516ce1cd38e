/*
 * Data class wrapping one mutable mobile string, with value-based equals, hashCode and copy.
 */
package com.pelrevia.videomeeting.bean

data class SendSmsCodeBody(
    var mobile: String,
)
