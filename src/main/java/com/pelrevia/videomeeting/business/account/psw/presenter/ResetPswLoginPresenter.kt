/*
 * Sends a password change for a logged-in session. The session, both new-password entries and the
 * old password go to updatePassword as one PostNewPsw body. The request runs on the IO scheduler
 * and results arrive on the Android main thread, where the view is called. Success calls Suc; both
 * failure paths call Error with a message that may be null. No loading indicator is shown.
 */
package com.pelrevia.videomeeting.business.account.psw.presenter

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.business.account.psw.ResetPswLoginActivity
import com.pelrevia.videomeeting.business.account.psw.bean.PostNewPsw
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResetPswLoginPresenter : BasePresenter<ResetPswLoginActivity>() {
    fun postNewPsw(session: String,onePsw:String,twoPsw:String,old:String) {
        // Both new-password entries are sent as given; no check that they match happens here.
        val psw= PostNewPsw(session,onePsw,twoPsw,old)
        RetrofitUtils.api.updatePassword(psw)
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
