/*
 * Lists meetings with pull-to-refresh and load-more paging, handing all data work to the
 * presenter's pageListPresenter. The adapter is built on that presenter's list, and paging results
 * come back through showPageListSuc or showPageListFailed. Tapping a row opens
 * MeetingDetailsActivity with that meeting's id.
 */
package com.pelrevia.videomeeting.business.work.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.core.page.IPageListView
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.work.adapter.MeetingListAdapter
import com.pelrevia.videomeeting.business.work.presenter.MeetingListPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_meeting_list.*

class MeetingListActivity : BaseActivity<MeetingListActivity, MeetingListPresenter>(), ICommonView, IPageListView {

    override fun createPresenter() {
        mPresenter = MeetingListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_list)
        setTitle("会议活动")
        // initView must run first, because it creates the adapter and the refresh listener that
        // autoRefresh triggers. showPageListSuc also needs the lateinit adapter to exist.
        initView()
        refreshlayout.autoRefresh()
    }

    // Set only in initView; any use before that throws.
    private lateinit var meetingListAdapter: MeetingListAdapter

    // Wires up the adapter, item clicks and paging gestures, but does not load any data itself.
    private fun initView() {
        meetingListAdapter = MeetingListAdapter(this, R.layout.meetinglist_item, mPresenter.pageListPresenter.list)
        meeting_rcy.setLayoutManager(LinearLayoutManager(this))//条目排列
        meeting_rcy.setAdapter(meetingListAdapter)
        //点击事件
        meetingListAdapter.setItemClick { position: Int ->
            val id: String = mPresenter.pageListPresenter.list[position].id
            // The click position indexes the presenter's list.
            val intent = Intent(this@MeetingListActivity, MeetingDetailsActivity::class.java)
            intent.putExtra("meetingId", id)
            startActivity(intent)
        }
        //上拉加载下拉刷新
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }

        })


    }

    private fun loadData() {
        mPresenter.pageListPresenter.loadData()
    }

    fun refreshData() {
        mPresenter.pageListPresenter.refresh()

    }

    override fun showPageListSuc() {
        // By now the presenter has updated its list; this call redraws every row from it.
        meetingListAdapter.notifyDataSetChanged()
    }

    override fun showPageListFailed() {
        ToastUtil.showMessage("mPresenter.pageListPresenter.")
    }

    // Hands the refresh layout to callers of IPageListView.
    override val refreshLoadView: RefreshLayout get() {
        return refreshlayout
    }
}
