/*
 * Runs the meeting-detail screen's three server calls: fetching details, submitting attendee
 * remarks and the isJoin request. Each runs on the IO scheduler, with results delivered on the
 * main thread. Every call shows the loading view first and hides it in each outcome path before
 * notifying the view. Detail results go to suc or fail. Remark submission and isJoin both report
 * through onCommitSuccess and onCommitFailed, so the view cannot tell from the callback alone
 * which of the two finished.
 */
package com.pelrevia.videomeeting.business.work.presenter

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.exception.ViewRecoverException
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.JoinBody
import com.pelrevia.videomeeting.bean.MeetingDetailsBean
import com.pelrevia.videomeeting.bean.MeetingDetailsBody
import com.pelrevia.videomeeting.bean.MeetingRemakeBody
import com.pelrevia.videomeeting.business.work.activity.MeetingDetailsActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MeetingDetailsPresenter : BasePresenter<MeetingDetailsActivity>() {

    /**
     * Loads details for the given body; on success the parsed MeetingDetailsBean goes straight to
     * the view.
     */
    fun getData(meetingDetailsBody: MeetingDetailsBody) {
        // Shown before subscribing, so the indicator is already up even if the request fails at
        // once.
        view.showLoadingView()
        RetrofitUtils.api.getMeetingShow(meetingDetailsBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<MeetingDetailsBean>(){
                override fun onSuccess(t: MeetingDetailsBean) {
                    view.hideLoadingView()
                    view.suc(t)
                }

                override fun onError(errorMsg: String?) {
                    // The base handler runs first, then the loading view is hidden and the error
                    // text, which may be null, is passed to the view.
                    super.onError(errorMsg)
                    view.hideLoadingView()
                    view.fail(errorMsg)
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    super.onFailed(baseResponse)
                    view.hideLoadingView()
                    // msg is null when the failed response itself is null.
                    view.fail(baseResponse?.msg)
                }

            })
    }

    /**
     * 提交参会人员补充信息
     */
    @Throws(ViewRecoverException::class)
    fun commitRemake(meetingDetailsBody: MeetingRemakeBody) {
        view.showLoadingView()
        RetrofitUtils.api.meetingRemark(meetingDetailsBody).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<String>(){
                override fun onSuccess(t: String) {
                    view.hideLoadingView()
                    // The server's string payload is ignored; only the fact of success reaches the
                    // view.
                    view.onCommitSuccess()
                }

                override fun onError(errorMsg: String?) {
                    super.onError(errorMsg)
                    view.hideLoadingView()
                    view.onCommitFailed(errorMsg)
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    super.onFailed(baseResponse)
                    view.hideLoadingView()
                    view.onCommitFailed(baseResponse?.msg)
                }

            })
    }

    fun isJoin(body:JoinBody){
        view.showLoadingView()
        RetrofitUtils.api.isJoin(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<String>() {
                // The returned string is ignored here too, exactly as in commitRemake.
                override fun onSuccess(response: String) {
                    view.hideLoadingView()
                    view.onCommitSuccess()
                }

                override fun onFailed(response: BaseResponse<*>?) {
                    super.onFailed(response)
                    view.hideLoadingView()
                    view.onCommitFailed(response?.msg)
                }

                override fun onError(errorMsg: String?) {
                    super.onError(errorMsg)
                    view.hideLoadingView()
                    view.onCommitFailed(errorMsg)
                }
            })
    }
}
