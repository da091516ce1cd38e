/*
 * Sends a scan-code request through the Retrofit api and reports the server's reply to the user as
 * a toast. postScanCode runs the call on the io scheduler and handles the response on the main
 * thread, where onNext reads "status" and "msg" from the JSON body. A transport failure reaches
 * onError, and a body that cannot be parsed is caught inside onNext, so each outcome ends in one
 * toast.
 */
package com.pelrevia.videomeeting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.bean.ScanCode
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.json.JSONObject

class MainViewModel : ViewModel() {

    val countLiveData = MutableLiveData<Int>()


    fun postScanCode(scanCode: ScanCode) {
        RetrofitUtils.api
            .scanCode(scanCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseBody) {
                    try {
                        // string() reads and consumes the whole body, so it can be read only once.
                        val json = t.string()
                        val jsonObject = JSONObject(json)
                        val status = jsonObject.getString("status")
                        val msg = jsonObject.getString("msg")
                        // Any status other than "200" shows the server's own msg text, while
                        // success shows a fixed message.
                        if (status != "200") {
                            ToastUtil.showMessage(msg)
                        } else {
                            ToastUtil.showMessage("登录成功")
                        }
                    } catch (e: java.lang.Exception) {
                        ToastUtil.showMessage("${e.message}")
                    }
                }

                override fun onError(e: Throwable) {
                    ToastUtil.showMessage(e.message)
                }

            })

    }
}
