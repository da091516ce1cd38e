/*
 * Supplies paged meeting-list data. Once the view attaches, it builds a BasePageListPresenter that
 * treats the attached view as an IPageListView. That paging presenter asks the server for each
 * page using the current offset, the page size and the user's session.
 */
package com.pelrevia.videomeeting.business.work.presenter

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.page.BasePageListPresenter
import com.allen.appframework.core.page.IPageListView
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.PageListBean
import com.pelrevia.videomeeting.bean.MeetingListContentBean
import com.pelrevia.videomeeting.bean.PageSizeRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.work.activity.MeetingListActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.Observable

class MeetingListPresenter : BasePresenter<MeetingListActivity>() {

    /**
     * Assigned only in onAttachView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageListPresenter: BasePageListPresenter<MeetingListContentBean>

    override fun onAttachView() {
        super.onAttachView()
        pageListPresenter = object : BasePageListPresenter<MeetingListContentBean>(view as IPageListView) {

            override fun createPageObservable(): Observable<BaseResponse<PageListBean<MeetingListContentBean>>> {
                // A new request is built on every call, so each page request carries the paging
                // presenter's offset at that moment.
                val request = PageSizeRequest(currentOffset, pageSize, UserInfoManager.sesstion)
                return RetrofitUtils.api.getMeetingList(request)
            }
        }
    }
}
