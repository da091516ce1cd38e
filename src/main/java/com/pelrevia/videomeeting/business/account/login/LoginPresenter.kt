/*
 * Two-step login: the raw login response is parsed for a status and a session, and the session is
 * used to fetch the user info. The merged result is stored through UserInfoManager before the
 * activity is told to move on. mSession carries the session from the flatMap step, which runs off
 * the main thread, to onSuccess on the main thread.
 */
package com.pelrevia.videomeeting.business.account.login

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.utils.ToastUtil
import com.google.gson.Gson
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.account.login.bean.PostLogin
import com.pelrevia.videomeeting.business.account.login.bean.SsessionBean
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import com.pelrevia.videomeeting.push.JPushOperatorHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject

class LoginPresenter : BasePresenter<LoginActivity>() {
    val mGson: Gson by lazy { Gson() }
    /**
     * Set inside flatMap and read in onSuccess; it holds the session of the latest login attempt.
     */
    private var mSession: SsessionBean? = null


    fun loginByPhone(loginBean: PostLogin) {
        view.showLoadingView()
        RetrofitUtils
            .api.loginIn(loginBean)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<ResponseBody, Observable<BaseResponse<UserInfo>>> {
                // Reads the session from the login response, then requests the user info with it
                override fun apply(t: ResponseBody): Observable<BaseResponse<UserInfo>> {
                    val resultTest = t.string()
                    val jsonOrder: JSONObject = JSONObject(resultTest)
                    // getString throws when a key is missing. The exception ends the stream with
                    // an error instead of chaining the user info call.
                    val status = jsonOrder.getString("status")
                    val data = jsonOrder.getString("data")
                    val msg = jsonOrder.getString("msg")
                    // Status is compared as text, so only the exact string "200" together with
                    // non-empty data continues. Any other case fails with the server's msg.
                    if (status == "200" && !data.isNullOrEmpty()) {
                        mSession = mGson.fromJson<SsessionBean>(data, SsessionBean::class.java)
                        return RetrofitUtils.api.getUserInfo(mSession!!)
                    } else {
                        return Observable.error(Throwable(msg))
                    }

                }

            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<UserInfo>() {
                override fun onSuccess(t: UserInfo?) {
                    view.hideLoadingView()
                    // The user info response is given the session from the login step before it is
                    // saved.
                    t?.let { it.session = mSession?.session.toString() }
                    t?.let { UserInfoManager.saveUserInfo(it) }
                    // The session is read back after saving, so the alias is bound only when a
                    // session was actually stored.
                    UserInfoManager.getUserInfo()?.session?.let { JPushOperatorHelper.bindAlias(view,it) }
                    view.logSuc()

                }

                override fun onError(errorMsg: String?) {
                    super.onError(errorMsg)
                    view.hideLoadingView()
                    ToastUtil.showMessage(errorMsg)
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    super.onFailed(baseResponse)
                    view.hideLoadingView()
                    ToastUtil.showMessage(baseResponse?.msg)
                }

            })
    }
}
