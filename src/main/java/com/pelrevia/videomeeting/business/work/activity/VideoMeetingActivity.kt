/*
 * Shows the user's video meetings as a paged list and lets them answer or start each one. The
 * presenter's page list supplies the data; the first successful load builds the adapter over that
 * list, and later loads only refresh it. Each row's date, status and buttons are derived from the
 * bean's startTime and isJoin fields. Accept and decline choices go to
 * VideoMeetingPresenter.confirmMeeting, which changes the bean and calls confirmResultCallback so
 * that one row is bound again. Starting a meeting passes the bean to LoginActivity.
 */
package com.pelrevia.videomeeting.business.work.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.page.IPageListView
import com.allen.appframework.floatingeditor.EditorCallback
import com.allen.appframework.floatingeditor.EditorHolder
import com.allen.appframework.floatingeditor.FloatEditorActivity
import com.allen.appframework.utils.DeviceUtils
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.VideoMeetingBean
import com.pelrevia.videomeeting.utils.DateUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.lanvilio.sdk.sample.account.LoginActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Calendar

// 视频会议列表
class VideoMeetingActivity : BaseActivity<VideoMeetingActivity, VideoMeetingPresenter>(),
    IPageListView {
    /**
     * mPresenter must be set here, because onCreate reads mPresenter.pageListPresenter straight
     * away.
     */
    override fun createPresenter() {
        mPresenter = VideoMeetingPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_list)
        setTitle("视频会议")
        // Asks for the first page; the rows appear only when showPageListSuc is called.
        mPresenter.pageListPresenter.loadData()
    }

    /**
     * Builds the adapter only on the first success, while adapter is still null; every later
     * success just redraws the rows from the same list.
     */
    override fun showPageListSuc() {
        adapter?.run {
            notifyDataSetChanged()
        } ?: let {
            findViewById<RecyclerView>(R.id.recycler_view).apply {
                layoutManager = LinearLayoutManager(this@VideoMeetingActivity)
                this@VideoMeetingActivity.adapter = object : CommonAdapter<VideoMeetingBean>(
                    this@VideoMeetingActivity,
                    R.layout.adapter_item_video_meeting,
                    mPresenter.pageListPresenter.list
                ) {
                    // These two fields belong to the adapter, so each holds at most one open
                    // dialog for the whole list, not one per row.
                    var alertDialog: Dialog? = null
                    var bottomFeedbackDialog: Dialog? = null

                    override fun convert(
                        holder: ViewHolder?,
                        t: VideoMeetingBean?,
                        position: Int
                    ) {
                        // A null bean leaves the recycled row as it was bound before.
                        t?.apply {
                            var starCalender = Calendar.getInstance()
                            // startTime must be in "yyyy-MM-dd HH:mm:ss" form; the same string is
                            // split on its single space below, so index 0 is the date and index 1
                            // is the time.
                            starCalender.time =
                                DeviceUtils.stringChangeTimeStamp(startTime, "yyyy-MM-dd HH:mm:ss")
                            var currentCalender = Calendar.getInstance()
                            var tomorrowCalender = Calendar.getInstance()
                            tomorrowCalender.add(Calendar.DAY_OF_MONTH, 1)
                            // The 今天 suffix needs the same year, month and day. "Tomorrow" is the
                            // calendar day after today, even across a month or year boundary: a
                            // meeting on the 1st, viewed on the last day of the month before, shows 明天.
                            if (starCalender.get(Calendar.YEAR) == currentCalender.get(Calendar.YEAR) &&
                                starCalender.get(Calendar.MONTH) == currentCalender.get(Calendar.MONTH) &&
                                starCalender.get(Calendar.DAY_OF_MONTH) == currentCalender.get(Calendar.DAY_OF_MONTH)
                            ) {
                                holder?.setText(R.id.tv_date, startTime.split(" ")[0] + " (今天）")
                            } else if (starCalender.get(Calendar.YEAR) == tomorrowCalender.get(Calendar.YEAR) &&
                                starCalender.get(Calendar.DAY_OF_YEAR) == tomorrowCalender.get(Calendar.DAY_OF_YEAR)
                            ) {
                                holder?.setText(R.id.tv_date, startTime.split(" ")[0] + " (明天）")
                            } else {
                                holder?.setText(R.id.tv_date, startTime.split(" ")[0])
                            }

                            holder?.setText(R.id.tv_meeting_name, title)
                            holder?.setText(R.id.tv_time, startTime.split(" ")[1])
                            holder?.setText(R.id.tv_state_str, status)
                            holder?.setText(R.id.tv_result, isJoin)
                            // Rows are recycled, so tv_mark is hidden on every bind and shown
                            // again only by the 无法参加 branch.
                            holder?.setVisible(R.id.tv_mark, false)

                            // isJoin drives the row's actions: a decline hides feedback and offers
                            // the remark, a confirm hides feedback, and any other value, null
                            // included, shows the feedback button.
                            if (isJoin == "无法参加") {
                                holder?.setVisible(R.id.btn_feed_back, false)
                                holder?.setVisible(R.id.tv_mark, true)
                                holder?.setText(R.id.tv_mark, "查看备注信息")
                                holder?.setOnClickListener(R.id.tv_mark, object : View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        // Closes any remark dialog that is still open before it is
                                        // replaced, so only one stays on screen.
                                        alertDialog?.run {
                                            dismiss()
                                        }
                                        alertDialog = AlertDialog(this@VideoMeetingActivity,  "备注原因", remark)
                                        alertDialog?.show()
                                    }
                                })

                            } else if (isJoin == "确认参加") {
                                holder?.setVisible(R.id.btn_feed_back, false)
                            } else {
                                holder?.setVisible(R.id.btn_feed_back, true)
                            }


                            // The listener is set on every row, even when the button is hidden;
                            // position is the adapter position captured at bind time.
                            holder?.setOnClickListener(R.id.btn_feed_back, object :
                                View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Closes the last feedback sheet so that repeated taps don't
                                    // stack sheets.
                                    bottomFeedbackDialog?.dismiss()
                                    bottomFeedbackDialog = BottomFeedbackDialog(
                                        this@VideoMeetingActivity,
                                        object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                // A true tag on the clicked view means accept, which
                                                // sends result 1 with an empty remark; any other
                                                // choice opens the floating editor, and a decline is
                                                // sent only if the user submits.
                                                if (v?.tag as Boolean) {
                                                    mPresenter.confirmMeeting(1, position, "")
                                                } else {
                                                    FloatEditorActivity.openEditor(
                                                        this@VideoMeetingActivity,
                                                        object : EditorCallback {
                                                            override fun onSubmit(content: String?) {
                                                                // Result 2 is the decline code; a null submission is
                                                                // sent as an empty remark.
                                                                mPresenter.confirmMeeting(
                                                                    2,
                                                                    position,
                                                                    content ?: ""
                                                                )
                                                            }

                                                            override fun onAttached(v: ViewGroup?) {

                                                            }

                                                            override fun onCancel() {
                                                            }

                                                        }, EditorHolder(
                                                            R.layout.fast_reply_floating_layout,
                                                            R.id.ll_cancel,
                                                            R.id.tv_submit,
                                                            R.id.et_content
                                                        )
                                                    )
                                                }
                                            }
                                        })
                                    bottomFeedbackDialog?.show()
                                }
                            })


                            holder?.setOnClickListener(
                                R.id.btn_start_meeting,
                                object : View.OnClickListener {
                                    override fun onClick(v: View?) {

                                        val currentTimeMillis = System.currentTimeMillis()
                                        // The gate uses testTime, not startTime; if parsing gives
                                        // null, there is no gate and the meeting opens at once.
                                        DateUtil.parseServerTime(testTime)?.time?.run {
                                            if (currentTimeMillis < this) {
                                                ToastUtil.showMessage("还未到会议开始时间")
                                                // run is inline, so this return leaves onClick and
                                                // the LoginActivity is never started.
                                                return
                                            }
                                        }

                                        val intent =
                                            Intent(
                                                this@VideoMeetingActivity,
                                                LoginActivity::class.java
                                            )
                                        // The whole bean travels under the "VideoMeetingBean" key,
                                        // for the receiving screen to read back.
                                        intent.putExtra(
                                            "VideoMeetingBean",
                                            t
                                        )
                                        startActivity(intent)
                                    }
                                }
                            )
                        }
                    }
                }
                // Here adapter resolves to the RecyclerView's own property, which receives the
                // adapter just built.
                adapter = this@VideoMeetingActivity.adapter
            }
        }
    }

    /**
     * Stays null until the first successful page load; confirmResultCallback does nothing before
     * then.
     */
    private var adapter: CommonAdapter<VideoMeetingBean>? = null
    override val refreshLoadView: RefreshLayout get() {
        return findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    }

    override fun showPageListFailed() {
    }

    /**
     * Rebinds just the confirmed row, so the convert logic above shows its new isJoin state.
     */
    fun confirmResultCallback(position: Int) {
        adapter?.notifyItemChanged(position)
    }

}
