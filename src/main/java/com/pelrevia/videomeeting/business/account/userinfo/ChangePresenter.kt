/*
 * Handles the profile screen's server calls: saving edited user data, loading the current profile,
 * and uploading a head image as a multipart file. Every request runs on the IO scheduler and
 * delivers on the main thread. Saving and uploading show the view's loading indicator, hide it in
 * each of their three callbacks, and send failure messages to changeFail. Loading the profile
 * shows no indicator and overrides only success. An upload hands the returned fileId to the view
 * through upLoadSuc.
 */
package com.pelrevia.videomeeting.business.account.userinfo

import android.content.Context

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.HeanImageBean
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.account.login.bean.SsessionBean
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ChangePresenter : BasePresenter<ChangeUserActivity>() {
    /**
     * close is handed back unchanged to changeSuc, so the caller decides what happens after a
     * save; it defaults to true.
     */
    fun changeUserInfo(user: UserInfo, close: Boolean = true){
        view.showLoadingView()
        RetrofitUtils.api.updateUserInfo(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<String>() {

                override fun onSuccess(t: String?) {
                    view.hideLoadingView()
                    view.changeSuc(close)
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    super.onFailed(baseResponse)
                    view.hideLoadingView()
                    view.changeFail(baseResponse?.msg)
                }

                override fun onError(errorMsg: String?) {
                    super.onError(errorMsg)
                    view.hideLoadingView()
                    view.changeFail(errorMsg)
                }
            })
    }

    /**
     * Sends UserInfoManager.sesstion with an empty second field; only onSuccess is overridden, so
     * failures give no view callback here and t may be null.
     */
    fun getUserInfo() {
        RetrofitUtils.api.getUserInfo(SsessionBean
        (UserInfoManager.sesstion, ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<UserInfo>() {
                override fun onSuccess(t: UserInfo?) {
                    view.suc(t)
                }
            })

    }
    fun upHeadIcon(file: File,context: Context) {
        //传递文件
        val requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file)

        // The form part is named "file" and keeps the local file name, with the bytes sent as
        // generic octet-stream.
        val headImg = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // The session comes from the stored user info, not from UserInfoManager.sesstion as in
        // getUserInfo; if it is null nothing is sent and the view is not told.
        var sess = UserInfoManager.getUserInfo()?.session
        if (sess != null) {
            view.showLoadingView()
            RetrofitUtils.api.upload(sess, headImg).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseSubscriber<HeanImageBean>() {
                    override fun onSuccess(t: HeanImageBean?) {
                        view.hideLoadingView()
                        // If the body is null, fileId arrives as null and the view gets it as is.
                        view.upLoadSuc(t?.fileId)
                    }

                    override fun onError(errorMsg: String?) {
                        super.onError(errorMsg)
                        view.hideLoadingView()
                        view.changeFail(errorMsg)
                    }

                    override fun onFailed(response: BaseResponse<*>?) {
                        super.onFailed(response)
                        view.hideLoadingView()
                        view.changeFail(response?.msg)
                    }
                })
        }

    }
}
