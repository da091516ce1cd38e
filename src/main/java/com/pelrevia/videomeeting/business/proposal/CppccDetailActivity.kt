/*
 * Shows one proposal and its attached file. The presenter fetches the detail by the intent's id
 * and calls showDetail. showDetail fills the text, adds one row per process entry, and picks the
 * download or view controls from the local path stored under fileId. Both controls go through
 * doDownLoad, which either opens an existing local copy or runs an okdownload task. That task's
 * listener updates the progress bar and, on completion, stores the path and switches to the view
 * controls.
 */
package com.pelrevia.videomeeting.business.proposal

import android.os.Bundle
import android.view.View

import com.allen.appframework.core.BaseActivity
import com.allen.appframework.utils.LogUtils
import com.allen.appframework.utils.ToastUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.CppDetailBean
import com.pelrevia.videomeeting.bean.FilesBean
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.work.download.FileDownloadListenr
import com.pelrevia.videomeeting.utils.FileUtil
import com.pelrevia.videomeeting.utils.SpUtil
import kotlinx.android.synthetic.main.activity_cppcc_detail.*
import kotlinx.android.synthetic.main.item_cp_lc.view.*

import java.io.File

class CppccDetailActivity: BaseActivity<CppccDetailActivity, CppccDetailPresenter>() {

    override fun createPresenter() {
        // Set by the proposal list; a missing extra becomes an empty id in the presenter.
        var id = intent.getStringExtra("id")
        mPresenter = CppccDetailPresenter(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cppcc_detail)
        setTitle("提案详情")
        mPresenter.loadDetail()
    }
    fun showDetail(t:CppDetailBean){
        tv_name.text=t.fileName
        tv_date_time.text=t.createTime
        // Cleared first so a second showDetail call does not append the rows twice.
        ll_lc.removeAllViews()
        t.list.forEach({
            val v=View.inflate(this,R.layout.item_cp_lc,null)
            v.tv_n.text=it.remark?:""
            v.tv_date_time.text=it.createTime
            ll_lc.addView(v)
        })
        iv.setOnClickListener {
            tv_look.performClick()
        }
        // A null or empty stored path, or one whose file no longer exists, shows the download
        // button instead.
        decodeString = SpUtil.decodeString(t!!.fileId)
        fileIsExists = FileUtil.fileIsExists(decodeString)
        if (decodeString.isNullOrEmpty() || !fileIsExists) {
            showDownloadIv()
        }else{
            showSeeView()
        }
        // Both taps go through doDownLoad, which checks the stored path again at tap time instead
        // of relying on the state chosen here.
        tv_look.setOnClickListener {
            doDownLoad(t)
        }
        download_iv.setOnClickListener {
            doDownLoad(t)
        }
    }
    private fun showDownloadIv() {
        download_iv.visibility=View.VISIBLE
        tv_look.visibility=View.GONE
        iv.visibility=View.GONE
        gp.visibility=View.GONE
    }
    private fun showSeeView() {
        download_iv.visibility=View.GONE
        tv_look.visibility=View.VISIBLE
        iv.visibility=View.VISIBLE
        gp.visibility=View.VISIBLE
    }


    private var fileIsExists: Boolean = false
    private var decodeString: String? =""
    /**
     * The listener's callbacks act only when task.tag equals this proposal's fileId, the tag set
     * in downLoad.
     */
    private fun doDownLoad(data: CppDetailBean) {
        decodeString = SpUtil.decodeString(data.fileId)
        fileIsExists = FileUtil.fileIsExists(decodeString)
        if (decodeString.isNullOrEmpty() || !fileIsExists) {
            downLoad(FilesBean(data.fileName, data.fileId),object :FileDownloadListenr{
                var mContentLength :Long=0
                var mIncreaseBytes :Long=0

                override fun taskStart(task: DownloadTask) {
                    LogUtils.i("taskStart")
                    if(data.fileId==task.tag){
                        progressBar.visibility=View.VISIBLE
                    }
                }

                override fun taskEnd(
                    task: DownloadTask,
                    cause: EndCause,
                    realCause: Exception?
                ) {
                    LogUtils.i("taskEnd")
                    if(data.fileId==task.tag) {
                        if(cause==EndCause.COMPLETED) {
                            progressBar.visibility=View.GONE
                            // Stored under the file id, the key showDetail and doDownLoad read, so
                            // later checks open the file instead of downloading it again.
                            SpUtil.encode(task.tag.toString(),task.file?.absolutePath.toString())
                            showSeeView()
                        }else{
                            progressBar.visibility=View.GONE
                            ToastUtil.showMessage(realCause?.message)
                            showDownloadIv()
                        }
                    }
                }

                override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                    LogUtils.i("fetchProgresscontentLength=="+contentLength)
                    // Only positive lengths are summed; fetchProgress skips the bar while the
                    // total is still 0, which also avoids dividing by zero.
                    if (contentLength > 0) {
                        mContentLength += contentLength
                    }
                }

                override fun fetchProgress(
                    task: DownloadTask,
                    blockIndex: Int,
                    increaseBytes: Long
                ) {
                    LogUtils.i("fetchProgressblockIndex=="+blockIndex+"increaseBytes=="+increaseBytes)
                    mIncreaseBytes +=increaseBytes
                    if(data.fileId==task.tag && mContentLength > 0) {
                        // Two blocks of 500 bytes give mContentLength 1000; after 250 bytes have
                        // arrived, the bar shows 250*100/1000 = 25.
                        val v=(mIncreaseBytes*100/mContentLength).toInt()
                        progressBar.progress=v
                    }
                }
            })
        } else {
            val decodeString = SpUtil.decodeString(data.fileId)
            if (decodeString != null) {
                FileUtil.seeFile(this@CppccDetailActivity,decodeString)
            }
        }
    }
    /**
     * Downloads into the app's file directory under the bean's file name, tagged with the file id
     * that the listener compares against.
     */
    private fun downLoad(data: FilesBean, listen: FileDownloadListenr) {
        val fileId = data.fileId
        val userInfo = UserInfoManager.getUserInfo()
        // A null user info puts a null session into the URL.
        val downLoadUrl = FileUtil.getDownLoadUrl(userInfo?.session, fileId)
        var path = FileUtil.getFilePath(this@CppccDetailActivity) + File.separator
        val file = File(path)
        // Progress callbacks come at least 30 ms apart, and a task okdownload has already finished
        // is fetched again rather than passed straight to completion.
        val build = DownloadTask.Builder(
            downLoadUrl,
            file
        )
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(false)
            .setFilename(data.fileName)
            .build()
        build.tag=fileId
        DownloadTask.enqueue(arrayOf(build),listen)
    }
}
