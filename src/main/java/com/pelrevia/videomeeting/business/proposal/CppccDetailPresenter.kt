/*
 * Fetches one proposal's detail for CppccDetailActivity, using the given id and the current
 * session, and passes a non-null result to the view's showDetail. A null id is sent as an empty
 * string, and a response with no body is ignored.
 */
package com.pelrevia.videomeeting.business.proposal

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.CppDetailBean
import com.pelrevia.videomeeting.bean.CppDetailRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.http.api.RetrofitUtils

class CppccDetailPresenter(_id:String?): BasePresenter<CppccDetailActivity>() {
    var id:String=_id?:""
    fun loadDetail() {
        RetrofitUtils.api.loadCppcDetail(CppDetailRequest(id,UserInfoManager.sesstion))
            .compose(loadViewSchTrans())
            .subscribe( object :HttpResponseSubscriber<CppDetailBean>(){
                override fun onSuccess(t: CppDetailBean?) {
                    if(t!=null)view.showDetail(t)
                }
            })
    }
}
