/*
 * Loads a paged list and keeps it in step with a pull-to-refresh layout. Subclasses supply the
 * request for one page. loadData runs that request on the IO scheduler and handles the result on
 * the main thread, where it fills list and reports back to the view and the refresh layout. The
 * refresh and load-more listener is attached only on the first loadData call, so one load or
 * refresh must run before pull gestures do anything. isLoading lets only one request run at a
 * time, and a refresh asked for meanwhile is run from onEnd.
 */
package com.allen.appframework.core.page

import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.http.response.PageListBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BasePageListPresenter<T>(private var mPageView: IPageListView) {
    /**
     * Page number for the next request. While it is 1, the next successful response replaces list
     * instead of appending to it.
     */
    var currentOffset = 1
        private set
    /**
     * Offset after the last successful page, restored on failure. For example, after page 2
     * succeeds both are 3; a refresh sets currentOffset to 1, and if that refresh fails
     * currentOffset goes back to 3.
     */
    private var lastOffset = 1
    protected val pageSize = 10

    /**
     * Passed to setNoMoreData in onEnd, so load-more stays off once every item has arrived.
     */
    private var isLoadAll = false
    //step2 声明变量
    val list by lazy { ArrayList<T>() }

    private var isLoading = false
    /**
     * Set by refresh while a request is running; cleared and acted on in onEnd.
     */
    private var pendingRefresh = false


    abstract fun createPageObservable(): Observable<BaseResponse<PageListBean<T>>>

    private var refreshLoadMoreListener: OnRefreshLoadMoreListener? = null

    private fun setRefreshListener() {
        //step1 初始化
        if (refreshLoadMoreListener == null) {
            // Created once per presenter, so later calls do not replace the layout's listener.
            refreshLoadMoreListener = object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refresh()
                }
            }
            mPageView.refreshLoadView.setOnRefreshLoadMoreListener(refreshLoadMoreListener)
        }
    }


    //step3 调用接口
    fun loadData() {
        // While a request is in flight, further load-more calls are dropped and a refresh waits
        // for onEnd. onEnd clears the flag.
        if (isLoading) {
            return
        }
        isLoading = true
        setRefreshListener()
        createPageObservable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<PageListBean<T>>() {

                override fun onSuccess(t: PageListBean<T>?) {
                    if (t != null) {
                        // Example with totalCount 25: page 1 brings 10 items, so list is cleared,
                        // currentOffset becomes 2 and isLoadAll is false. Page 3 brings the list
                        // size to 25, and isLoadAll becomes true.
                        if (currentOffset == 1) {
                            list.clear()
                        }
                        currentOffset = t.pageNo + 1
                        lastOffset = currentOffset
                        // content is cast without a check, so any mismatch in element type only
                        // fails later, when items are read.
                        list.addAll(t.content as List<T>)
                        isLoadAll = list.size >= t.totalCount
                    }
                    mPageView.showPageListSuc()
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    currentOffset = lastOffset
                    mPageView.showPageListFailed()
                }

                override fun onError(errorMsg: String?) {
                    currentOffset = lastOffset
                    mPageView.showPageListFailed()
                }

                override fun onEnd() {
                    super.onEnd()
                    // Must be cleared before the deferred refresh below, otherwise that refresh
                    // would just set pendingRefresh again and return.
                    isLoading = false
                    mPageView.refreshLoadView.setNoMoreData(isLoadAll)
                    mPageView.refreshLoadView.finishRefresh()
                    mPageView.refreshLoadView.finishLoadMore()
                    if (pendingRefresh) {
                        pendingRefresh = false
                        refresh()
                    }
                }
            })
    }

    fun refresh() {
        if (isLoading) {
            pendingRefresh = true
            return
        }
        // Resetting to page 1 makes the next onSuccess clear list.
        isLoadAll = false
        currentOffset = 1
        loadData()
    }
}
