/*
 * Mutable data class pairing a mobile string with a password string, compared by value.
 */
package com.pelrevia.videomeeting.business.account.login.bean

data class PostLogin(var mobile:String,var password:String)
