package com.pelrevia.videomeeting.business.proposal

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.page.BasePageListPresenter
import com.allen.appframework.core.page.IPageListView
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.http.response.PageListBean
import com.pelrevia.videomeeting.bean.CppccProposalBean
import com.pelrevia.videomeeting.bean.HeanImageBean
import com.pelrevia.videomeeting.bean.PageSizeRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CppccProposalListPresenter : BasePresenter<CppccProposalListActivity>() {

  lateinit var pageListPresenter: BasePageListPresenter<CppccProposalBean>

  override fun onAttachView() {
    super.onAttachView()

    // The attached view must also implement IPageListView, or this cast fails on attach. The list
    // presenter is built here because the view exists only from now on, so reading it before
    // attach throws.
    pageListPresenter = object : BasePageListPresenter<CppccProposalBean>(view as IPageListView) {
      override fun createPageObservable(): Observable<BaseResponse<PageListBean<CppccProposalBean>>> {
        // Offset and page size are read each time a page is requested, so every request carries
        // the current paging position and session.
        val pageSizeRequest = PageSizeRequest(currentOffset, pageSize ,UserInfoManager.sesstion)
        return RetrofitUtils.api.getCppccList(pageSizeRequest)
      }

    }
  }

  fun uploadFile(filePath: String) {
    val file = File(filePath)
    val requestFile = RequestBody
        .create(MediaType.parse("application/octet-stream"), file)
    // The form field name "file" and the local file name are what the server receives for this
    // part.
    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

    RetrofitUtils.api
        .uploadDoc(UserInfoManager.sesstion, body)
        .compose(loadViewSchTrans())
        .subscribe(object : HttpResponseSubscriber<HeanImageBean>() {
          // The returned bean is ignored; success only tells the view.
          override fun onSuccess(t: HeanImageBean?) {
            view.showUploadSuc()
          }
        })
  }
}
