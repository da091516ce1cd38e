/*
 * Mutable data class of nineteen string fields, compared and copied by value, where every field
 * except headImg must be non-null.
 */
package com.pelrevia.videomeeting.business.account.login.bean

data class UserInfo(
    var address: String,
    var education: String,
    var headImg: String?,
    var nation: String,
    var sex: String,
    var jobTitle: String,
    var mobile: String,
    var dateOfBirth: String,
    var officeTel: String,
    var graduateInstitutions: String,
    var partisan: String,
    var name: String,
    var nativePlace: String,
    var id: String,
    var position: String,
    var userType:String,
    var circle: String,
    var email: String,
    var session:String) {
}
