/*
 * Holds a mobile string and two new-password strings; the class itself never compares them.
 */
package com.pelrevia.videomeeting.bean

data class ResetPasswordBody (
    var mobile: String,
    var passwordNew1: String,
    var passwordNew2: String
)
