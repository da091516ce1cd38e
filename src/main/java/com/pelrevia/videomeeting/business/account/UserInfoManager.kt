/*
 * Persists the logged-in user as JSON under one key through SpUtil and keeps the session string in
 * memory. saveUserInfo, isLogin and loginOut each update that in-memory session so it follows the
 * stored record.
 */
package com.pelrevia.videomeeting.business.account

import com.google.gson.Gson
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo
import com.pelrevia.videomeeting.utils.SpUtil

object UserInfoManager {
    private const val USERINFO = "user_info"
    val mGson: Gson by lazy { Gson() }

    private fun getMUserInfo(): UserInfo? {
        val decodeString = SpUtil.decodeString(USERINFO)
        return mGson.fromJson(decodeString, UserInfo::class.java)
    }

    private fun setMUserInfo(userInfo: UserInfo?) {
        SpUtil.encode(USERINFO, mGson.toJson(userInfo))

    }

    fun saveUserInfo(info: UserInfo) {
        setMUserInfo(info)
        sesstion = info.session
    }

    fun getUserInfo(): UserInfo? {
        return getMUserInfo()
    }

    /**
     * Cached session. It only changes through saveUserInfo, isLogin and loginOut, so read it after
     * one of them has run.
     */
    var sesstion: String = ""
    fun isLogin(): Boolean {
        val result = getUserInfo()
        sesstion = result?.session ?: ""
        return result != null
    }

    fun loginOut() {
        setMUserInfo(null)
        sesstion = ""
        SpUtil.removeKey(USERINFO)
    }
}
