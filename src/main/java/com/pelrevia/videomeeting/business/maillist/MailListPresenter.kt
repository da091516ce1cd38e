package com.pelrevia.videomeeting.business.maillist

import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.bean.ContactChildBean
import com.pelrevia.videomeeting.bean.ContactGroupBean
import com.pelrevia.videomeeting.bean.ContactRequestBody
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.maillist.cn.CNPinyin
import com.pelrevia.videomeeting.business.maillist.cn.CNPinyinFactory
import com.pelrevia.videomeeting.business.maillist.cn.CNPinyinIndex
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MailListPresenter : BasePresenter<MailListFragment>() {


    val list: MutableList<ContactGroupBean> = mutableListOf()
    var searchList: ArrayList<CNPinyinIndex<ContactChildBean>>?=null
    var toSearchList: ArrayList<CNPinyin<ContactChildBean>>?=null

    fun loadMailList() {
        RetrofitUtils.api.getContactList(
            ContactRequestBody("", "", UserInfoManager.sesstion)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<List<ContactGroupBean>>() {
                override fun onSuccess(t: List<ContactGroupBean>?) {
                    // The list is cleared before adding, so a reload replaces the old contacts
                    // instead of appending to them; a null body leaves the list empty.
                    list.clear()
                    t?.let { list.addAll(it) }
                    view.removePreviewLayout()
                    view.showContactList()
                    // The search source is rebuilt from the fresh list on every successful load,
                    // so search always matches what is shown.
                    initSearchList()
                }

                override fun onError(errorMsg: String?) {
                    view.showContactListFailView()
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    view.showContactListFailView()
                }

            })
    }

    private fun initSearchList() {
        val childList = ArrayList<ContactChildBean>()
        // Groups are flattened into one list of people; a group whose userList is null adds
        // nobody.
        list.forEach {
            it.userList?.forEach { childList.add(it) }
        }
        toSearchList = CNPinyinFactory.createCNPinyinList(
            childList
        )
        view.setSearchView()
    }

    /**
     * Stores the filtered result before asking the view to render it, because the view reads
     * searchList.
     */
    fun changeSearchResult(it: ArrayList<CNPinyinIndex<ContactChildBean>>) {
        searchList=it
        view.showSearchContactList()
    }
}
