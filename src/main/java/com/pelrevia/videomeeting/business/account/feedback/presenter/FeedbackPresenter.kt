/*
 * Sends feedback through the API on an IO thread and delivers the outcome on the main thread to
 * FeedbackActivity. Every branch hides the loading view before calling suc or fail.
 */
package com.pelrevia.videomeeting.business.account.feedback.presenter

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.SendMsgBean
import com.pelrevia.videomeeting.business.account.feedback.FeedbackActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackPresenter : BasePresenter<FeedbackActivity>() {

    fun sendFeedBck(bean: SendMsgBean) {
        // Shown before the request starts. Each of the three callbacks below hides it, so none of
        // them should return before doing so.
        view.showLoadingView()
        RetrofitUtils
            .api.feedSave(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<String?>() {
                override fun onSuccess(t: String?) {
                    view.hideLoadingView()
                    view.suc()
                }

                override fun onError(errorMsg: String?) {
                    super.onError(errorMsg)
                    view.hideLoadingView()
                    view.fail(errorMsg)
                }

                // The server replied with a non-success response. Its msg is null when the
                // response itself is null, and fail passes that value on to the toast.
                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    super.onFailed(baseResponse)
                    view.hideLoadingView()
                    view.fail(baseResponse?.msg)
                }
            })


    }
}
