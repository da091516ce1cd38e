/*
 * Mutable data class holding a session string and a name string, compared by value.
 */
package com.pelrevia.videomeeting.business.account.login.bean

data class SsessionBean(var session:String,var name:String){
}
