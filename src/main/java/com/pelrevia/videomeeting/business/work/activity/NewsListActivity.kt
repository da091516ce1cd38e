package com.pelrevia.videomeeting.business.work.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.ICommonView
import com.allen.appframework.core.page.BasePageListPresenter
import com.allen.appframework.core.page.IPageListView
import com.allen.appframework.glide.GlideRequestOptions
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.http.response.PageListBean
import com.allen.appframework.utils.ToastUtil
import com.bumptech.glide.Glide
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

class NewsListActivity:BaseActivity<ICommonView,BasePresenter<ICommonView>>(),IPageListView {

    lateinit var pageListPresenter:BasePageListPresenter<NewsBean>

    var adapter:CommonAdapter<NewsBean>?=null

    private var nodeId=""

    override fun createPresenter() {
        // Read before the presenter is built, because every page request and the mark-all-read
        // call send this node id.
        nodeId=intent.getStringExtra("nodeId")
        pageListPresenter=object:BasePageListPresenter<NewsBean>(this){
            override fun createPageObservable(): Observable<BaseResponse<PageListBean<NewsBean>>> {
                // Called for each page, so the request uses the offset and page size current at
                // that moment.
                return RetrofitUtils.api.getNewsList(NewsRequest(nodeId,"",currentOffset,pageSize,UserInfoManager.sesstion))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_list)
        setTitle(intent.getStringExtra("title"))
        titleViews.right_container_title_text.text="全部已读"
        titleViews.right_container_title_text.visibility=View.VISIBLE
        // marks every news item of this node as read
        titleViews.right_container.setOnClickListener {
            RetrofitUtils.api.setAllAlreadRead(NewsAllRead(nodeId,UserInfoManager.sesstion))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :HttpResponseSubscriber<String>(){
                    override fun onSuccess(t: String?) {
                        ToastUtil.showMessage("已全部标记为已读！")
                    }
                })
        }
        // Runs after setContentView so the list views exist when results arrive.
        pageListPresenter.loadData()
    }

    override fun showPageListSuc() {
        // The layout manager, divider and adapter are attached only on the first successful load;
        // adding the divider again would draw duplicate lines.
        if (adapter==null){
            // The adapter wraps the presenter's list itself, so later pages only need
            // notifyDataSetChanged instead of a new adapter.
            adapter=object :CommonAdapter<NewsBean>(this,R.layout.adapter_item_news,pageListPresenter.list){
                override fun convert(holder: ViewHolder?, t: NewsBean?, position: Int) {
                    // Null items are left unbound.
                    t?:return
                    holder?.setText(R.id.tv_title,t.title)
                    holder?.setText(R.id.tv_time,t.publishTime)
                    // Both branches set visibility because recycled holders may still carry GONE
                    // or VISIBLE from an earlier item.
                    if(t.imgTitle.isNullOrEmpty()){
                        holder?.getView<ImageView>(R.id.iv_new_img)?.visibility = View.GONE
                    }else{
                        holder?.getView<ImageView>(R.id.iv_new_img)?.visibility = View.VISIBLE
                        Glide.with(this@NewsListActivity).load(t.imgTitle).apply(GlideRequestOptions.configRoundOptions(10)).into(holder?.getView<View>(R.id.iv_new_img) as ImageView)
                    }
                    // loads the detail html and opens it in the web page
                    holder?.setOnClickListener(R.id.cl){
                        // Paired with hideLoadingView in onEnd rather than onSuccess.
                        showLoadingView()
                        RetrofitUtils.api.getNewsDetail(NewsInfoRequest(UserInfoManager.sesstion,t.infoId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object :HttpResponseSubscriber<ZXJJDetailBean>(){
                                override fun onSuccess(zb: ZXJJDetailBean?) {
                                    // A null response or value still opens the page, with empty
                                    // html.
                                    WebActivity.startWithHtml(this@NewsListActivity,zb?.value?:"","详情",t.title,t.publishTime)
                                }

                                override fun onEnd() {
                                    hideLoadingView()
                                }
                            })
                    }
                }

            }
            recycler_view.layoutManager=LinearLayoutManager(this)
            recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            recycler_view.adapter=adapter
        }else{
            adapter?.notifyDataSetChanged()
        }
        // Checked after every load, so a refresh that returns no items switches to the no-data
        // view.
        if (adapter?.itemCount==0){
            showNoDataView("暂无数据",R.drawable.icon_no_data,null)
        }else{
            hideEmptyView()
        }
    }

    override fun showPageListFailed() {
        showNetWorkErrorView {
            // Retry goes through refresh instead of loadData.
            pageListPresenter.refresh()
        }
    }

    override fun getRefreshLoadView(): RefreshLayout {
        return findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    }
}
