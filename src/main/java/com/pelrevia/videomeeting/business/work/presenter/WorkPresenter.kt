/*
 * Loads the work tab's banner images and work entries for WorkFragment, with each request keyed by
 * the logged-in user's session. Both calls run on the IO scheduler and report on the main thread.
 * Banners go to suc, work entries to getWorkSuc, and any failure text to error. Without a stored
 * session neither request is sent, and the fragment gets no callback at all. Unlike the
 * meeting-detail presenter, no loading view is shown.
 */
package com.pelrevia.videomeeting.business.work.presenter

import android.annotation.SuppressLint

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.BannerBean
import com.pelrevia.videomeeting.bean.JoinBody
import com.pelrevia.videomeeting.bean.SendMsgBean
import com.pelrevia.videomeeting.bean.WorkBean
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.work.WorkFragment
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WorkPresenter : BasePresenter<WorkFragment>() {

    @SuppressLint("CheckResult")
    fun getBanner(){
        // This is null when there is no user info or no session, and then the block below is
        // skipped. Otherwise the session fills the first field and the other three are empty
        // strings.
        val sendMsgBean = UserInfoManager.getUserInfo()?.session?.let {
            SendMsgBean(it, "", "", "")
        }
        if (sendMsgBean != null) {
            RetrofitUtils.api.bannerImage(sendMsgBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseSubscriber<List<BannerBean>>(){
                    override fun onSuccess(t: List<BannerBean>) {
                        view.suc(t)
                    }

                    override fun onFailed(response: BaseResponse<*>?) {
                        super.onFailed(response)
                        view.error(response?.msg)
                    }

                    override fun onError(errorMsg: String?) {
                        super.onError(errorMsg)
                        view.error(errorMsg)
                    }
                })
        }
    }

    @SuppressLint("CheckResult")
    fun getWorkList(){
        // Follows the same session rule as getBanner, wrapped in a JoinBody instead.
        val joinBody = UserInfoManager.getUserInfo()?.session?.let {
            JoinBody(it, "", "", "")
        }
        if (joinBody != null) {
            RetrofitUtils.api.workIndex(joinBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseSubscriber<java.util.ArrayList<WorkBean>?>(){
                    override fun onSuccess(response: java.util.ArrayList<WorkBean>?) {
                        // The list type is nullable, so the fragment may receive null as well as
                        // an empty list.
                        view.getWorkSuc(response)
                    }

                    override fun onFailed(response: BaseResponse<*>?) {
                        super.onFailed(response)
                        view.error(response?.msg)
                    }

                    override fun onError(errorMsg: String?) {
                        super.onError(errorMsg)
                        view.error(errorMsg)
                    }
                })
        }
    }
}
