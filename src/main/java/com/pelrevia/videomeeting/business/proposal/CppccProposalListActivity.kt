/*
 * Lists proposals in a pull-to-refresh, load-more list and uploads new ones. The adapter renders
 * the presenter's pageListPresenter.list directly, so the paging code fills that list and
 * showPageListSuc only has to notify the adapter. Tapping a row opens CppccDetailActivity with
 * that row's id. The title bar's right text opens a one-document picker, and its result is
 * uploaded through the presenter. showUploadSuc then reloads the list through refresh.
 */
package com.pelrevia.videomeeting.business.proposal

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.core.page.IPageListView
import com.allen.appframework.utils.FileUtil
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.CppccProposalBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.models.sort.SortingTypes
import kotlinx.android.synthetic.main.activity_cppc_proposal.*

class CppccProposalListActivity : BaseActivity<CppccProposalListActivity, CppccProposalListPresenter>(),
    ICommonView, IPageListView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cppc_proposal)
        setTitle("政协提案")
        titleViews.right_container_title_text.text = "上传提案"
        titleViews.right_container_title_text.visibility = View.VISIBLE
        titleViews.right_container_title_text.setOnClickListener {
            onPickDoc()
        }
        initView()
        // autoRefresh fires the onRefresh listener set in initView, which loads the first page.
        refreshlayout.autoRefresh()

    }

    private lateinit var adapter: CommonAdapter<CppccProposalBean>

    private fun initView() {
        meeting_rcy.layoutManager = LinearLayoutManager(this)
        // Uses the presenter's list object itself, so adapter positions match the list read in
        // onItemClick.
        adapter = object : CommonAdapter<CppccProposalBean>(this, R.layout.meetinglist_item, mPresenter.pageListPresenter.list) {
            override fun convert(holder: ViewHolder?, item: CppccProposalBean?, position: Int) {
                item?.let {
                    holder?.setText(R.id.meeting_title, item.fileName)
                    holder?.setText(R.id.meeting_content, item.content)
                    holder?.setText(R.id.tv_create_time, item.createTime)
                }
            }
        }
        meeting_rcy.adapter = adapter
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }
        })
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                val forward = Intent(this@CppccProposalListActivity, CppccDetailActivity::class.java)
                // Sent as the "id" extra that CppccDetailActivity reads in createPresenter.
                forward.putExtra("id",mPresenter.pageListPresenter.list[position].id)
                startActivity(forward)
            }

            // Returning false leaves long presses unconsumed.
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    override fun createPresenter() {
        mPresenter = CppccProposalListPresenter()
    }

    // The last picked document Uris, handed back to the picker as preselected files and replaced
    // on each result.
    private val docPaths = ArrayList<Uri>()

    fun onPickDoc() {
        // Limited to one document, with select-all off and documents sorted by name.
        FilePickerBuilder.instance
            .setMaxCount(1)
            .setSelectedFiles(docPaths)
            .setActivityTheme(R.style.SyAppTheme)
            .setActivityTitle("选择文件")
            .enableDocSupport(true)
            .enableSelectAll(false)
            .sortDocumentsBy(SortingTypes.name)
            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .pickFile(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes go only to super.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
            val results = data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")
            docPaths.clear()
            docPaths.addAll(results)
            // The upload runs only when exactly one Uri came back; that Uri is first turned into a
            // file path for the presenter.
            if (docPaths.size == 1) {
                val path = FileUtil.getPath(this, docPaths[0])
                mPresenter.uploadFile(path)
            }
        }
    }

    // Called after an upload; reloads the list through the page presenter's refresh.
    fun showUploadSuc() {
        refreshData()
    }

    private fun loadData() {
        mPresenter.pageListPresenter.loadData()
    }

    fun refreshData() {
        mPresenter.pageListPresenter.refresh()
    }

    override fun showPageListSuc() {
        adapter.notifyDataSetChanged()
    }

    override fun showPageListFailed() {
        ToastUtil.showMessage("mPresenter.pageListPresenter.")
    }

    // Exposes the refresh layout to the paging code through IPageListView.
    override val refreshLoadView: RefreshLayout get() {
        return refreshlayout
    }
}
