/*
 * Resets a forgotten password by phone number. The phone and the two new-password entries go to
 * resetPassword in a ResetPasswordBody, with no session or old password. Work runs on the IO
 * scheduler and callbacks run on the main thread. Success calls Suc on the view; a rejected
 * response or an error calls Error with its message, which may be null. No loading indicator is
 * shown.
 */
package com.pelrevia.videomeeting.business.account.psw.presenter

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.ResetPasswordBody
import com.pelrevia.videomeeting.business.account.psw.ResetPswActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResetPswPresenter : BasePresenter<ResetPswActivity>() {
    fun postNewPsw( phone: String,onePsw:String,twoPsw:String) {

        // Both entries are passed through unchanged; any match check is left to the server or the
        // caller.
        val resetPasswordBody= ResetPasswordBody(phone,onePsw,twoPsw)
        RetrofitUtils.api.resetPassword(resetPasswordBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<String>() {
                override fun onSuccess(t: String?) {
                    view.Suc()
                }

                override fun onError(errorMsg: String?) {
                    super.onError(errorMsg)
                    view.Error(errorMsg)
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    super.onFailed(baseResponse)

                    view.Error(baseResponse?.msg)
                }
            })
    }
}
