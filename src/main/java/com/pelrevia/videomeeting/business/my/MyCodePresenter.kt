/*
 * Asks the API for the data behind getErCode and hands the result to MyCodeActivity. The request
 * carries the current UserInfoManager session and runs on the IO scheduler. Its result is observed
 * on the main thread, so the activity can touch views directly.
 */
package com.pelrevia.videomeeting.business.my

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.CodeBean
import com.pelrevia.videomeeting.bean.SessionRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCodePresenter : BasePresenter<MyCodeActivity>() {

    fun loadTwoCode() {
        RetrofitUtils.api.getErCode(
            SessionRequest(
                UserInfoManager.sesstion
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<CodeBean>() {
                // Only the success path is overridden here. A null body is dropped, so the
                // activity keeps its empty views.
                override fun onSuccess(t: CodeBean?) {
                    t?.let {
                        view.showCodeImg(t)
                    }
                }
            })
    }

}
