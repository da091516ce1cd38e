/*
 * Wraps the chat API calls, running each on the io scheduler and delivering results on the main
 * thread. sendMsg subscribes itself and reports through a (success, message) callback.
 * startGetNewMsg and getReply return unsubscribed observables that ChatModel subscribes to and
 * owns.
 */
package com.pelrevia.videomeeting.business.msg.viewmodel

import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.ReplyBean
import com.pelrevia.videomeeting.bean.ReplyBeanContent
import com.pelrevia.videomeeting.bean.ReplyBody
import com.pelrevia.videomeeting.bean.SendMsgBean
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChatRepository {


    fun sendMsg(msg: SendMsgBean, sendListen: (isSuc: Boolean, msg: String) -> (Unit)) {


        RetrofitUtils.api.sendMsg(msg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<String>() {
                override fun onSuccess(t: String?) {
                    // Success always reports an empty message string.
                    sendListen.invoke(true, "")
                }


                override fun onError(errorMsg: String?) {
                    super.onError(errorMsg)
                    // Appending "" turns a null error into the text "null", so the callback's
                    // non-null parameter is never handed null.
                    sendListen.invoke(false, errorMsg + "")
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    super.onFailed(baseResponse)
                    sendListen.invoke(false, baseResponse?.msg + "")
                }
            })

    }


    fun startGetNewMsg(msg: ReplyBody): Observable<BaseResponse<List<ReplyBean>>> {
        // Nothing is sent until this is subscribed. ChatModel subscribes again on every poll tick.
        return RetrofitUtils.api.getNewMsg(msg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun getReply(msg: ReplyBody): Observable<BaseResponse<ReplyBeanContent>>? {
        return RetrofitUtils.api.getReply(msg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}
