package com.pelrevia.videomeeting.business.work.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.ICommonView
import com.allen.appframework.core.page.BasePageListPresenter
import com.allen.appframework.core.page.IPageListView
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.http.response.PageListBean
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.NewsAllRead
import com.pelrevia.videomeeting.bean.NewsBean
import com.pelrevia.videomeeting.bean.NewsInfoRequest
import com.pelrevia.videomeeting.bean.NewsRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.web.WebActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import com.pelrevia.videomeeting.http.api.ZXJJDetailBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_public_list.*

class NationFileListActivity : BaseActivity<ICommonView, BasePresenter<ICommonView>>(), IPageListView {

    lateinit var pageListPresenter: BasePageListPresenter<NewsBean>
    var nodeId = ""

    override fun createPresenter(){
        // The extra is read before the presenter is built because every page request and the
        // mark-all-read call use nodeId.
        nodeId = intent.getStringExtra("nodeId");
        pageListPresenter = object : BasePageListPresenter<NewsBean>(this) {
            override fun createPageObservable(): Observable<BaseResponse<PageListBean<NewsBean>>> {
                // This runs once per page load, so the presenter's current offset, its page size
                // and the current session are read afresh for each request.
                val newsRequest = NewsRequest(nodeId, "", currentOffset, pageSize, UserInfoManager.sesstion)
                return RetrofitUtils.api.getNewsList(newsRequest)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_list)
        setTitle(intent.getStringExtra("title"))
        titleViews.right_container_title_text.text = "全部已读"
        titleViews.right_container_title_text.visibility = View.VISIBLE
        titleViews.right_container.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Marks every item under this node as read on the server. The list on screen is
                // not reloaded, so only the success toast shows the change.
                RetrofitUtils.api.setAllAlreadRead(NewsAllRead(nodeId,UserInfoManager.sesstion))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpResponseSubscriber<String>(){
                        override fun onSuccess(result: String?) {
                            ToastUtil.showMessage("已全部标记为已读！")
                        }
                    })
            }
        })
        pageListPresenter.loadData()
    }

    var adapter: CommonAdapter<NewsBean>? = null
    override fun showPageListSuc() {
        // The adapter and layout manager are set up on the first successful load only. Later loads
        // just notify the same adapter.
        if (adapter == null) {
            adapter = object : CommonAdapter<NewsBean>(this@NationFileListActivity, R.layout.adapter_item_file,
                pageListPresenter.list) {

                override fun convert(holder: ViewHolder?, t: NewsBean?, position: Int) {
                    t?.run {
                        holder?.setText(R.id.tv_title, this.title)
                        holder?.setText(R.id.tv_time, this.publishTime)
                        holder?.setOnClickListener(R.id.ll_click, View.OnClickListener {
                            showLoadingView()
                            // The loading view shown above is hidden in onEnd.
                            RetrofitUtils.api.getNewsDetail(NewsInfoRequest(UserInfoManager.sesstion,this.infoId))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : HttpResponseSubscriber<ZXJJDetailBean>() {
                                    override fun onSuccess(zb: ZXJJDetailBean?) {
                                        // A null detail still opens the page, with empty HTML.
                                        val value = zb?.value ?: ""
                                        // this@run is the clicked NewsBean, not the subscriber, so
                                        // its title and time go with the detail HTML.
                                        WebActivity.startWithHtml(this@NationFileListActivity, value, "详情",
                                            this@run.title, this@run.publishTime);
                                    }
                                    override fun onEnd() {
                                        hideLoadingView()
                                    }
                                })
                        })
                    }
                }
            }
            recycler_view.layoutManager = LinearLayoutManager(this)
            recycler_view.adapter = adapter;
        } else {
            adapter?.notifyDataSetChanged()
        }

        // This is checked after every load, so the empty view follows the current item count.
        if (adapter?.itemCount == 0) {
            showNoDataView("暂无数据", R.drawable.icon_no_data, null)
        } else {
            hideEmptyView()
        }
    }

    override fun showPageListFailed() {
        showNetWorkErrorView(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A retry goes through refresh() rather than loadData().
                pageListPresenter.refresh()
            }
        })
    }

    override fun getRefreshLoadView(): RefreshLayout {
        return findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    }

}
