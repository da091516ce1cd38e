package com.pelrevia.videomeeting.business.maillist

import android.view.View

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.business.account.login.bean.SsessionBean
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo
import com.pelrevia.videomeeting.http.api.RetrofitUtils

class ContactDetailPresenter(var userId: String?) : BasePresenter<ContactDetailActivity>() {

    fun loadUserInfo() {
        RetrofitUtils.api
            .getUserInfo(SsessionBean(userId!!, ""))
            .compose(loadViewSchTrans())
            .subscribe(object : HttpResponseSubscriber<UserInfo?>() {
                override fun onSuccess(userInfo: UserInfo?) {
                    // A successful response with a null body throws here instead of reaching the
                    // view.
                    view.showUserInfo(userInfo!!)
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    // Failure and error both show the same view, and its listener is empty, so
                    // tapping it does not reload.
                    view.showNetWorkErrorView(View.OnClickListener { })
                }

                override fun onError(errorMsg: String?) {
                    view.showNetWorkErrorView(View.OnClickListener { })
                }
            })
    }
}
