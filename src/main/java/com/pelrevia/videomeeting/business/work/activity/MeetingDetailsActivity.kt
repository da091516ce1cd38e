/*
 * Shows one meeting's details and its attachments, and lets the user answer whether they will
 * attend. On creation it reads the meeting id from the intent and asks MeetingDetailsPresenter for
 * details. The presenter reports back through suc, fail, onCommitSuccess and onCommitFailed. The
 * receipt area shows a stored answer, or it opens a dialog chain that sends a JoinBody. The
 * attachment adapter reads SpUtil for a local path per fileId to choose between a download icon
 * and a preview click. downLoad queues an okdownload task tagged with the fileId, and its listener
 * updates that row and stores the finished file's path.
 */
package com.pelrevia.videomeeting.business.work.activity

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager

import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.utils.LogUtils
import com.allen.appframework.utils.ToastUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.FilesBean
import com.pelrevia.videomeeting.bean.JoinBody
import com.pelrevia.videomeeting.bean.MeetingDetailsBean
import com.pelrevia.videomeeting.bean.MeetingDetailsBody
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.work.download.FileDownloadListenr
import com.pelrevia.videomeeting.business.work.presenter.MeetingDetailsPresenter
import com.pelrevia.videomeeting.utils.FileUtil
import com.pelrevia.videomeeting.utils.SpUtil
import com.pelrevia.videomeeting.widget.CommenDialog
import com.pelrevia.videomeeting.widget.CommenInPutDialog
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_meetingdetails.*

import java.io.File

/**
 * 会议详情
 */
class MeetingDetailsActivity : BaseActivity<MeetingDetailsActivity, MeetingDetailsPresenter>(), ICommonView {

    /**
     * Backing list handed by reference to the adapter; refreshView refills it in place, so the
     * adapter sees new items without being rebuilt.
     */
    private val mDatas: ArrayList<FilesBean> by lazy { ArrayList<FilesBean>() }
    /**
     * Assigned in initAdapter, which onCreate runs right after initData.
     */
    private lateinit var adapter: CommonAdapter<FilesBean>
    private lateinit var sesstion: String
    private var meetingId: String? = null
    /**
     * Kept so onCommitSuccess can send the identical detail request again to reload the page.
     */
    private lateinit var meetingDetailsBody: MeetingDetailsBody

    override fun createPresenter() {
        mPresenter = MeetingDetailsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meetingdetails)
        setTitle("详情")
        // initData sends the detail request; initAdapter then binds the list to mDatas, which
        // refreshView fills when the result arrives.
        initData()
        initAdapter(mDatas)
    }

    private fun initData() {
        meetingId = intent.getStringExtra("meetingId")
        sesstion = UserInfoManager.sesstion
        // The intent must carry a "meetingId" extra, because the !! throws if it is missing.
        meetingDetailsBody = MeetingDetailsBody(sesstion, meetingId!!)
        mPresenter.getData(meetingDetailsBody)
    }

    /**
     * 刷新页面
     */
    fun suc(t: MeetingDetailsBean?) {
        // A null result leaves the current page untouched.
        if (t != null)
            refreshView(t)
    }

    private fun refreshView(t: MeetingDetailsBean) {
        mDatas.clear()
        // addAll returns false only when the added collection is empty, so a meeting with no files
        // hides the list and its header row; files itself must be non-null.
        var addAll: Boolean = mDatas.addAll(t.files!!)
        adapter?.notifyDataSetChanged()
        if (addAll.not()) {
            file_rcy.visibility = View.GONE
            fijian_lin.visibility = View.GONE
        }
        title_activity.text = t.title
        meeting_time.text = t?.createTime
        time_content.text = t?.startTime
        address_content.text = t?.address
        msg_content.text = t?.content

        // The remark row is shown only when the remark has text.
        if (t?.remark.isNullOrEmpty()) {
            beizhu_lin.visibility = View.GONE
        } else {
            beizhu_lin.visibility = View.VISIBLE
        }

        // The two known answers show the receipt with its remark and hide the answer button area.
        // Any other value, including null, hides the receipt and wires the answer button to
        // chooseIsJoin.
        when(t?.isJoin){
            "确认参加" -> {
                huizhi_layout.visibility = View.VISIBLE
                beizhu_tv.text = "备注：" + t?.remark
                bt_huizhi_re.visibility = View.GONE
                huizhi_state.text = "确认参加"
            }
            "无法参加" -> {
                huizhi_layout.visibility = View.VISIBLE
                beizhu_tv.text = "备注：" + t?.remark
                bt_huizhi_re.visibility = View.GONE
                huizhi_state.text = "无法参加"
            }
            else -> {
                huizhi_layout.visibility = View.GONE
                bt_huizhi_re.visibility
                bt_huizhi.setOnClickListener{
                    chooseIsJoin()
                }
            }
        }

    }

    /**
     * 选择是否参加
     */
    private fun chooseIsJoin() {
        // Confirming sends "确认参加" with an empty remark straight away. Declining closes this dialog
        // and opens inPutReceipt, so the remark is collected before "无法参加" is sent.
        val commenDialog = CommenDialog(this)
        commenDialog.setMsg("确认是否参加会议?")
        commenDialog.setEnterMsg("确认参加")
        commenDialog.setCancelMsg("无法参加")
        commenDialog.setEnterClickListener(object: CommenDialog.ClickListener{
            override fun click(dialog: CommenDialog?) {
                dialog?.dismiss()
                // The session here comes from the stored user info, while the detail request uses
                // UserInfoManager.sesstion; both this and meetingId must be non-null.
                val joinBody = JoinBody(UserInfoManager.getUserInfo()?.session!!, meetingId!!, "确认参加","")
                mPresenter.isJoin(joinBody)
            }
        })
        commenDialog.setCancelClickListener(object: CommenDialog.ClickListener{
            override fun click(dialog: CommenDialog?) {
                dialog?.dismiss()
                inPutReceipt()
            }
        })
        commenDialog.show()
    }

    /**
     * 填写备注信息
     */
    private fun inPutReceipt(){
        val commenInPutDialog = CommenInPutDialog(this)
        commenInPutDialog.setOnCommitListener(object : CommenInPutDialog.OnCommitListener{
            override fun onCommit(et: EditText?, v: View?) {
                // Surrounding whitespace is trimmed from the remark; a successful commit leads to
                // onCommitSuccess, which reloads the page.
                val remark = et?.text.toString().trim()
                val joinBody = JoinBody(UserInfoManager.getUserInfo()?.session!!, meetingId!!, "无法参加",remark)
                mPresenter.isJoin(joinBody)
            }

            override fun onDismiss() {
            }

        })
        commenInPutDialog.show()
    }

    /**
     * 适配器
     */
    private fun initAdapter(datas: ArrayList<FilesBean>?) {
        file_rcy.layoutManager = LinearLayoutManager(this)
        // Each row's look is decided on bind. A stored path under its fileId that still exists on
        // disk gives the downloaded colour and a preview click; otherwise the row shows the
        // download icon.
        adapter = object : CommonAdapter<FilesBean>(this, R.layout.adapter_item_meeting_file, datas) {
            override fun convert(holder: ViewHolder?, t: FilesBean?, position: Int) {
                if (t != null) {
                    holder?.setText(R.id.file_title, t.fileName)
                    // 已下载文件的本地路径
                    val fileId = SpUtil.decodeString(t.fileId)
                    val fileIsExists = FileUtil.fileIsExists(fileId)
                    if (fileId.isNullOrEmpty() || !fileIsExists) {
                        holder?.getView<ImageView>(R.id.download_iv)?.visibility = VISIBLE
                        holder?.getView<LinearLayout>(R.id.download_tv)?.visibility = GONE
                        holder?.getView<TextView>(R.id.file_title)?.setTextColor(resources.getColor(R.color.black_333333))
                        holder?.setOnClickListener(R.id.download_iv,  View.OnClickListener {
                            //调用下载
                            downLoad(t,object : FileDownloadListenr{

                                // Each click creates a new listener, so these counters start at
                                // zero for every download attempt.
                                var mContentLength: Long = 0
                                var mIncreaseBytes: Long = 0

                                override fun taskStart(task: DownloadTask) {
                                    LogUtils.i("taskStart")
                                    // The task's tag is the fileId set in downLoad, so a row is
                                    // only changed by callbacks for its own file.
                                    if (t.fileId==task.tag) {
                                        holder.getView<ImageView>(R.id.download_iv).visibility = GONE
                                        holder.getView<ContentLoadingProgressBar>(R.id.progressBar).visibility = VISIBLE
                                    }
                                }

                                override fun taskEnd(task: DownloadTask, cause: EndCause, e: java.lang.Exception?) {
                                    LogUtils.i("taskEnd")
                                    if (t.fileId==task.tag) {
                                        if (cause == EndCause.COMPLETED) {
                                            //下载成功
                                            holder.getView<ImageView>(R.id.download_iv).visibility = GONE
                                            holder.getView<ContentLoadingProgressBar>(R.id.progressBar).visibility = GONE
                                            holder?.getView<LinearLayout>(R.id.download_tv)?.visibility = VISIBLE
                                            holder.getView<TextView>(R.id.file_title).setTextColor(resources.getColor(R.color.forget_color))
                                            // Stores the path under the fileId;
                                            // notifyDataSetChanged then rebinds the rows, and this
                                            // row takes the downloaded branch and gains its
                                            // preview click.
                                            SpUtil.encode(task.tag.toString(),task.file?.absolutePath.toString())
                                            notifyDataSetChanged()
                                        }else{
                                            //下载失败
                                            holder.getView<ImageView>(R.id.download_iv).visibility = VISIBLE
                                            // On any end other than COMPLETED, the download icon
                                            // comes back for a retry and the exception message is
                                            // shown, which may be null.
                                            holder.getView<ContentLoadingProgressBar>(R.id.progressBar).visibility = GONE
                                            ToastUtil.showMessage(e?.message)
                                        }
                                    }

                                }

                                override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                                    LogUtils.i("fetchProgresscontentLength==" +contentLength)
                                    // fetchStart arrives per block, so block lengths are summed
                                    // into the total; non-positive (unknown) lengths add nothing.
                                    if (contentLength > 0) {
                                        mContentLength += contentLength
                                    }
                                }

                                override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
                                    LogUtils.i("fetchProgressblockIndex==" +blockIndex +"increaseBytes==" +increaseBytes)
                                    mIncreaseBytes += increaseBytes
                                    // Percentage of bytes received so far, e.g. 512 of 2048 bytes
                                    // gives 512*100/2048 = 25. With no known length yet the bar is
                                    // left as it is.
                                    if (t.fileId==task.tag && mContentLength > 0) {
                                        val i = (mIncreaseBytes * 100 / mContentLength).toInt()
                                        holder.getView<ContentLoadingProgressBar>(R.id.progressBar).setProgress(i)
                                    }
                                }
                            })
                        })
                    } else {
                        // Downloaded state: no icon or progress bar, and the whole row opens the
                        // file.
                        holder?.getView<ImageView>(R.id.download_iv)?.visibility = GONE
                        holder?.getView<ContentLoadingProgressBar>(R.id.progressBar)?.visibility = GONE
                        holder?.getView<LinearLayout>(R.id.download_tv)?.visibility = VISIBLE
                        holder?.getView<TextView>(R.id.file_title)?.setTextColor(resources.getColor(R.color.forget_color))

                        holder?.getView<RelativeLayout>(R.id.file_re)?.setOnClickListener {
                            ToastUtil.showMessage("预览==" + t.fileName)
                            // The path is read again at click time rather than reusing the value
                            // read during binding.
                            val filePath = SpUtil.decodeString(t.fileId)
                            //开启文件的预览
                            if (filePath != null) {
                                FileUtil.seeFile(this@MeetingDetailsActivity, filePath)
                            }
                        }

                    }
                }
            }
        }
        file_rcy.adapter = adapter
    }

    /**
     * Builds the URL from the session and fileId and targets a file named fileName inside the
     * app's file directory. The task is tagged with the fileId that the listener compares against.
     */
    fun downLoad(t: FilesBean, listen: FileDownloadListenr) {
        val id = t.fileId
        val fileName = t.fileName
        val url= FileUtil.getDownLoadUrl(UserInfoManager.getUserInfo()?.session,id)
        val filePath = FileUtil.getFilePath(this) +File.separator + fileName
        val file = File(filePath)
        val basePath = File(FileUtil.getFilePath(this).toString()).canonicalPath
        // For example, a fileName of "../a.pdf" resolves outside the base directory and fails this
        // prefix test. Then nothing is queued and no callback fires, so the row keeps its download
        // icon.
        if (!file.canonicalPath.startsWith(basePath + File.separator)) {
            return
        }
        // Progress is reported at most every 30 ms, and setPassIfAlreadyCompleted(false) downloads
        // again even when a finished file already exists.
        val builder = DownloadTask.Builder(url,file)
        builder.setFilename(fileName)//设置文件名称
                .setMinIntervalMillisCallbackProcess(30) //刷新数据的间隔回调
                .setPassIfAlreadyCompleted(false)
        val task = builder.build()
        task.tag = id

        DownloadTask.enqueue(arrayOf(task),listen)
    }

    /**
     * 请求失败
     */
    fun fail(errorMsg: String?) {
        // Shows the presenter's error text for a failed request.
        ToastUtil.showMessage(errorMsg)
    }

    /**
     * 填写回执成功
     */
    fun onCommitSuccess() {
        // Sends the stored body again, so refreshView redraws the receipt with the new answer.
        mPresenter.getData(meetingDetailsBody)
    }

    /**
     * 填写回执失败
     */
    fun onCommitFailed(errorMsg: String?) {
        // The submitted answer is not kept; the page stays as it was and only the error is shown.
        ToastUtil.showMessage(errorMsg)
    }


}
