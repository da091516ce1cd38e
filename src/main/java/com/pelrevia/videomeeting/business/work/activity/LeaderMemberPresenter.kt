/*
 * Requests the leader list with the current user session and forwards the outcome to
 * LeaderMemberActivity.
 */
package com.pelrevia.videomeeting.business.work.activity

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.LeaderMemberBean
import com.pelrevia.videomeeting.bean.SessionRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.http.api.RetrofitUtils

class LeaderMemberPresenter: BasePresenter<LeaderMemberActivity>(){

    fun loadLeaderMembers(){
        // onSuccess may pass a null list, which the activity ignores. onError and onFailed both
        // lead to the same failure callback, so the view cannot tell a transport error from a
        // rejected response.
        RetrofitUtils.api.getLeaderMemberList(SessionRequest(UserInfoManager.sesstion)).compose(loadViewSchTrans()).subscribe(object : HttpResponseSubscriber<List<LeaderMemberBean>>() {
            override fun onSuccess(t: List<LeaderMemberBean>?) {
                getView().showMemberListSuc(t)
            }

            override fun onError(errorMsg: String?) {
                getView().showMemberListFail()
            }

            override fun onFailed(baseResponse: BaseResponse<*>?) {
                getView().showMemberListFail()
            }

        })

    }
}
