/*
 * Drives the message list screen. Once the view attaches, it builds a paging presenter that
 * fetches each page of messages with the user's session. It also deletes single messages, switches
 * the view's loading state and reports success back with the original list index.
 * pageListPresenter can only be used after onAttachView has run.
 */
package com.pelrevia.videomeeting.business.msg.presenter

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.page.BasePageListPresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.http.response.PageListBean
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.bean.DeleBody
import com.pelrevia.videomeeting.bean.PageSizeRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.msg.MsgFragment
import com.pelrevia.videomeeting.business.msg.bean.MsgBean
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MsgPresenter : BasePresenter<MsgFragment>() {

    lateinit var pageListPresenter: BasePageListPresenter<MsgBean>

    override fun onAttachView() {
        super.onAttachView()
        // Built here because the paging presenter needs the attached view. Reading the lateinit
        // field before attach throws.
        pageListPresenter = object : BasePageListPresenter<MsgBean>(view) {
            override fun createPageObservable(): Observable<BaseResponse<PageListBean<MsgBean>>> {
                // Each call reads the base class's current offset and page size, so the request
                // follows whichever page the paging logic is on.
                var pageRequest = PageSizeRequest(currentOffset, pageSize, UserInfoManager.sesstion)
                return RetrofitUtils.api.getMsgList(pageRequest)
            }
        }
    }

    fun getData(postMsgList: PageSizeRequest) {
    }

    //发送扫码消息
    fun sendScanMsg() {

    }

    fun deleMsg(index: Int, msgBean: MsgBean) {
        // With no user info or no session, deleBody is null and the method does nothing: no
        // loader, no request and no callback.
        val deleBody = UserInfoManager.getUserInfo()?.session?.let {
            DeleBody(it, msgBean.uniqueId)
        }
        if (deleBody != null) {
            view.showLoadingView()
            RetrofitUtils.api.deleMsg(deleBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseSubscriber<String>() {
                    override fun onSuccess(zb: String?) {
                        view.hideLoadingView()
                        // The index comes back unchanged so the fragment can remove the item at
                        // that position.
                        view.deleSuc(index, msgBean)
                    }

                    override fun onFailed(response: BaseResponse<*>?) {
                        super.onFailed(response)
                        view.hideLoadingView()
                        ToastUtil.showMessage(response?.msg)
                    }

                    // Errors only hide the loader. Server failures in onFailed also show the
                    // server's message.
                    override fun onError(errorMsg: String?) {
                        super.onError(errorMsg)
                        view.hideLoadingView()
                    }
                })
        }
    }


}
