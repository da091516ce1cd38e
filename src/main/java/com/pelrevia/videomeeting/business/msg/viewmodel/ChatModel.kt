/*
 * Holds chat state for the UI in three LiveData fields fed by ChatRepository. Sending a message
 * publishes its text, a five-second poll publishes new messages, and a reply query publishes the
 * reply content. Only one poll subscription is kept, in mDisposable. startGetNewMsg cancels the
 * previous poll, and onCleared cancels it when the ViewModel goes away.
 */
package com.pelrevia.videomeeting.business.msg.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.bean.ReplyBean
import com.pelrevia.videomeeting.bean.ReplyBeanContent
import com.pelrevia.videomeeting.bean.ReplyBody
import com.pelrevia.videomeeting.bean.SendMsgBean
import com.allen.appframework.http.response.BaseResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ChatModel : ViewModel() {
    private val repository = ChatRepository()

    val sendMsgLiveData by lazy { MutableLiveData<String>() }

    val heartLiveData by lazy { MutableLiveData<List<ReplyBean>>() }

    val contentLiveData by lazy { MutableLiveData<List<ReplyBean>>() }

    private var mDisposable: Disposable? = null

    fun senMsg(msg: SendMsgBean) {
        repository.sendMsg(msg) { isSuc, errorMsg ->
            when (isSuc) {
                true -> {
                    // Publishes only the message text, and only on success. Assigning value
                    // directly relies on the repository calling back on the main thread.
                    sendMsgLiveData.value = msg.content
                }

                else -> {
                    ToastUtil.showMessage(errorMsg)
                }
            }
        }
    }


    fun startGetNewMsg(msg: ReplyBody) {
        // Cancels any running poll first so repeated calls do not stack timers.
        stopGetNewMsg()
        val value = repository.startGetNewMsg(msg)
        // The first request fires after 5 s, then every 5 s (at 5, 10, 15 s and so on). Each tick
        // subscribes again to the same request observable.
        Observable.interval(5, 5, TimeUnit.SECONDS).flatMap { value }
            .subscribe(object : HttpResponseSubscriber<List<ReplyBean>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Keeping the interval's disposable lets stopGetNewMsg end the whole poll.
                    mDisposable = d
                }


                override fun onSuccess(t: List<ReplyBean>?) {
                    heartLiveData.value = t
                }
            })

    }

    fun stopGetNewMsg() {
        if (mDisposable != null && !mDisposable!!.isDisposed)
            mDisposable!!.dispose()
    }

    override fun onCleared() {
        stopGetNewMsg()
        super.onCleared()
    }

    fun getReply(msg: ReplyBody) {
        repository.getReply(msg)?.subscribe(object : HttpResponseSubscriber<ReplyBeanContent>() {
            override fun onSuccess(t: ReplyBeanContent?) {
                contentLiveData.value = t?.content

            }

            override fun onError(errorMsg: String?) {
                super.onError(errorMsg)
                ToastUtil.showMessage(errorMsg)
                // An empty list is posted on failure so observers waiting for content still get a
                // result.
                contentLiveData.value = arrayListOf()
            }


            override fun onFailed(baseResponse: BaseResponse<*>?) {
                super.onFailed(baseResponse)
                ToastUtil.showMessage(baseResponse?.msg)
                contentLiveData.value = arrayListOf()
            }
        })
    }


}
