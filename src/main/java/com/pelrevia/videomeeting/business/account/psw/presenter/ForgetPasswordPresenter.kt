/*
 * Drives the forgot-password screen's two server calls: asking for an SMS code to be sent to a
 * phone number, and checking a code the user typed for that number. Each call shows the view's
 * loading indicator, goes through loadViewSchTrans(), and hides the indicator in each of its three
 * callbacks. A passed check hands the same phone number to the view's goNext, so the next step
 * works on the number just verified. Rejected responses and transport errors both end as a toast
 * whose message may be null.
 */
package com.pelrevia.videomeeting.business.account.psw.presenter

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.bean.CheckSmsCodeBody
import com.pelrevia.videomeeting.bean.SendSmsCodeBody
import com.pelrevia.videomeeting.business.account.psw.ForgetPasswordActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils

class ForgetPasswordPresenter : BasePresenter<ForgetPasswordActivity>() {
    /**
     * 开始验证.
     *
     * @param code  验证码
     */
    fun startVerification( phone: String,code: String) {
        // Loading is shown before subscribing, so every callback below has to hide it or the
        // indicator stays up.
        view.showLoadingView()
        val checkSmsCodeBody = CheckSmsCodeBody(phone, code)
        RetrofitUtils.api.checkSmsCode(checkSmsCodeBody)
            .compose(loadViewSchTrans())
            .subscribe(object : HttpResponseSubscriber<String>() {
                override fun onSuccess(t: String?) {
                    view.hideLoadingView()
                    // Only the phone number is passed on; the code and the reply string t are not
                    // kept.
                    view.goNext(phone)
                }

                override fun onError(errorMsg: String?) {
                    // The base handler runs first, then the view is updated.
                    super.onError(errorMsg)
                    view.hideLoadingView()
                    ToastUtil.showMessage(errorMsg)
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    super.onFailed(baseResponse)
                    view.hideLoadingView()
                    // baseResponse may be null, and ?. then turns the toast text into null.
                    ToastUtil.showMessage(baseResponse?.msg)
                }
            })
    }

    /**
     * Asks the server to text a code to phone; on success the view is only told through sendSuc,
     * with the reply ignored.
     */
    fun sendCode( phone: String) {
        view.showLoadingView()
        val sendSmsCodeBody = SendSmsCodeBody( phone)
        RetrofitUtils.api.sendSmsCode(sendSmsCodeBody)
            .compose(loadViewSchTrans())
            .subscribe(object : HttpResponseSubscriber<String>() {
                override fun onSuccess(t: String?) {
                    view.hideLoadingView()
                    view.sendSuc()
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
