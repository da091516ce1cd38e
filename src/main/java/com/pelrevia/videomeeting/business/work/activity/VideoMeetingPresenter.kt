package com.pelrevia.videomeeting.business.work.activity

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.page.BasePageListPresenter
import com.allen.appframework.exception.ViewRecoverException
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.http.response.PageListBean
import com.pelrevia.videomeeting.bean.ConfirmMeetingRequest
import com.pelrevia.videomeeting.bean.PageSizeRequest
import com.pelrevia.videomeeting.bean.VideoMeetingBean
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import io.reactivex.Observable

class VideoMeetingPresenter : BasePresenter<VideoMeetingActivity>() {
    lateinit var pageListPresenter: BasePageListPresenter<VideoMeetingBean>
    /**
     * The list presenter exists only after attach. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onAttachView() {
        super.onAttachView()
        pageListPresenter = object : BasePageListPresenter<VideoMeetingBean>(getView()) {

            override fun createPageObservable(): Observable<BaseResponse<PageListBean<VideoMeetingBean>>> {
                // The offset and page size come from the base paging presenter, and each request
                // carries the current session.
                var request =
                    PageSizeRequest(getCurrentOffset(), getPageSize(), UserInfoManager.sesstion)
                return RetrofitUtils.api.getVideoMeetingList(request)
            }
        }
    }

    /**
     * result 1 means confirm; any other value declines. The bean is taken from the list now, so
     * the reply updates that same object.
     */
    fun confirmMeeting(result: Int, position: Int, remark: String) {
        var video = pageListPresenter.list[position]
        RetrofitUtils.api.confirmMeeting(
            ConfirmMeetingRequest(
                if (result == 1) "确认参加" else "无法参加",
                video.id,
                UserInfoManager.sesstion, remark
            )
        ).compose(loadViewSchTrans())
            .subscribe(object : HttpResponseSubscriber<String>() {
                @Throws(ViewRecoverException::class)
                override fun onSuccess(t: String?) {
                    // The local bean is updated to mirror the server, then only its row is
                    // redrawn. A remark is stored only when declining.
                    if (result == 1) {
                        video.isJoin = "确认参加"
                        getView().confirmResultCallback(position)
                    } else {
                        video.isJoin = "无法参加"
                        video.setRemark(remark)
                        getView().confirmResultCallback(position)
                    }
                }
            })
    }
}
