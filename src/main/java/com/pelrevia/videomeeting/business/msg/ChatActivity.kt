/*
 * Shows a one-to-one chat screen, reading the conversation ids from its launch intent. It loads
 * history pages and polls for new messages through ChatModel, and all rows come from a single list
 * shared with ChatAdapter. Three LiveData streams feed that list: sent and polled messages are
 * appended at the bottom, and history pages are prepended at the top. Pulling down requests the
 * next older page until a short page switches pulling off, and polling stops in onDestroy.
 */
package com.pelrevia.videomeeting.business.msg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.ReplyBean
import com.pelrevia.videomeeting.bean.ReplyBody
import com.pelrevia.videomeeting.bean.SendMsgBean
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.msg.adapter.ChatAdapter
import com.pelrevia.videomeeting.business.msg.viewmodel.ChatModel
import com.pelrevia.videomeeting.utils.DateUtil
import com.pelrevia.videomeeting.utils.OneClickUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ChatActivity : AppCompatActivity() {
    private var uniqueId = ""
    private var receiverId = ""
    private var receiveName = ""
    private lateinit var chatAdapter: ChatAdapter
    /**
     * Backing list shared with ChatAdapter; each change here is followed by the matching notify
     * call so the adapter's positions stay in step.
     */
    private val mDatas: ArrayList<ReplyBean> by lazy { arrayListOf() }
    private val chatModel: ChatModel by viewModels()
    /**
     * History page to request; it starts at 1 and grows by one on each pull-to-refresh.
     */
    var pageNumber: Int = 1
    var pageSize: Int = 30

    companion object {
        fun startChat(context: Context, uniqueId: String, receiverId: String, name: String) {
            val intent = Intent(context, ChatActivity::class.java).apply {
                putExtra("uniqueId", uniqueId)
                putExtra("receiverId", receiverId)
                putExtra("name", name)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        initData()
        initView()
        setBar()
    }

    private fun initData() {
        uniqueId = intent.getStringExtra("uniqueId")
        receiverId = intent.getStringExtra("receiverId")
        receiveName = intent.getStringExtra("name")
        val tvTitle: TextView = findViewById(R.id.im_tv_top_nick_name)
        tvTitle.text = receiveName
        // These observers are registered before initView assigns the lateinit chatAdapter.
        // LiveData delivers only to started observers, which happens after onCreate returns, so
        // the adapter is set by the time any callback runs.
        chatModel.sendMsgLiveData.observe(this) { msg ->
            mDatas.add(
                ReplyBean(
                    UserInfoManager.getUserInfo()?.session.toString(),
                    UserInfoManager.getUserInfo()?.headImg.toString(),
                    UserInfoManager.getUserInfo()?.name.toString(),
                    DateUtil.timeToMMddHHmm(System.currentTimeMillis()),
                    msg, receiverId, uniqueId, receiveName
                )
            )
            // The sent message is built locally from the current user's info and the local time,
            // then shown as the last row.
            chatAdapter.notifyItemInserted(mDatas.size - 1)
            scrollToLast()
            // The input box is cleared only when sendMsgLiveData emits, not when the send button
            // is pressed.
            val ed = findViewById<EditText>(R.id.im_et_bottom_seng_text)
            ed.setText("")
        }
        chatModel.heartLiveData.observe(this) { data ->
            mDatas.addAll(mDatas.size, data)
            // Appends after the existing rows: with 10 rows and 3 new ones, the list grows to 13
            // and positions 10 to 12 are reported as inserted.
            chatAdapter.notifyItemRangeInserted(mDatas.size - data.size, data.size)
            // Scrolls only when the list cannot scroll further down, meaning the user is already
            // at the bottom; someone reading older messages is not pulled away.
            if (!findViewById<RecyclerView>(R.id.im_crv_im_content).canScrollVertically(1)) {
                scrollToLast()
            }
        }
        chatModel.contentLiveData.observe(this) { list ->
            if (list.size < pageSize) {
                findViewById<SmartRefreshLayout>(R.id.RefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.RefreshLayout).setEnableRefresh(false)

            } else {
                findViewById<SmartRefreshLayout>(R.id.RefreshLayout).finishRefresh()
            }
            // The page is reversed before being placed at the top, so a page received as [m3, m2,
            // m1] reads m1, m2, m3 downward above the existing rows.
            mDatas.addAll(0, list.reversed())
            chatAdapter.notifyItemRangeInserted(0, list.size)

        }
        getData()
        startHeartBeat()
    }

    private fun getData() {
        UserInfoManager.getUserInfo()?.session?.let {
            chatModel.getReply(
                ReplyBody(
                    it, pageNumber.toString(), pageSize.toString(),
                    uniqueId, receiverId, UserInfoManager.getUserInfo()?.id.toString()
                )
            )
        }
    }

    private fun startHeartBeat() {
        UserInfoManager.getUserInfo()?.session?.let {
            // Polling starts once with pageNumber 1 and pageSize 30 passed as strings; later
            // changes to pageNumber do not reach this request body.
            chatModel.startGetNewMsg(
                ReplyBody(
                    it, pageNumber.toString(), pageSize.toString(),
                    uniqueId, receiverId, UserInfoManager.getUserInfo()?.id.toString()
                )
            )
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.im_iv_top_stop_telephone).setOnClickListener {
            finish()
        }
        chatAdapter = ChatAdapter(this, mDatas)
        val itemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.inset_recyclerview_divider))
        findViewById<RecyclerView>(R.id.im_crv_im_content).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(R.id.im_crv_im_content).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.im_crv_im_content).adapter = chatAdapter
        findViewById<SmartRefreshLayout>(R.id.RefreshLayout).setEnableLoadMore(false)
        // Each pull asks for the next page number; the result arrives through contentLiveData,
        // which ends the refresh animation.
        findViewById<SmartRefreshLayout>(R.id.RefreshLayout).setOnRefreshListener { _ ->
            pageNumber += 1
            getData()

        }
        // When the list's bottom edge moves, for example because the window is resized, the view
        // jumps to the newest message. lastBottom starts at 0, so the first layout that has rows
        // also scrolls.
        findViewById<RecyclerView>(R.id.im_crv_im_content).addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            if (mDatas.size >= 1) {
                if (bottom != lastBottom) {
                    scrollToLast()
                }
                lastBottom = bottom
            }
        }
        findViewById<RecyclerView>(R.id.im_crv_im_content).setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // 隐藏软键盘
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    findViewById<EditText>(R.id.im_et_bottom_seng_text).windowToken, 0
                )
                findViewById<EditText>(R.id.im_et_bottom_seng_text).clearFocus()
            }
            // Returning false leaves the touch to the RecyclerView, so scrolling still works after
            // the keyboard is hidden.
            false
        }
        findViewById<Button>(R.id.im_bt_bottom_send).setOnClickListener {
            // 发送消息
            if (OneClickUtil.check()) return@setOnClickListener
            val ed = findViewById<EditText>(R.id.im_et_bottom_seng_text)
            val text = ed.text.toString()
            val trimStr = text.trim()
            if (trimStr.isEmpty()) {
                ToastUtil.showMessage("发送的内容不能为空")
                return@setOnClickListener
            }
            // Without a session nothing is sent and no row is added; the trimmed text, not the raw
            // input, is what goes out.
            UserInfoManager.getUserInfo()?.session?.let {
                chatModel.senMsg(
                    SendMsgBean(
                        it, receiverId, trimStr, uniqueId
                    )
                )
            }

        }
    }

    private fun scrollToLast() {
        val layoutManager = findViewById<RecyclerView>(R.id.im_crv_im_content).layoutManager
        if (layoutManager is LinearLayoutManager) {
            val layout = layoutManager
            // Skipped while a smooth scroll is already running, so repeated calls from the
            // observers and the layout listener do not restart it.
            if (!layout.isSmoothScrolling && layout.canScrollVertically()) {
                findViewById<RecyclerView>(R.id.im_crv_im_content)
                    .smoothScrollToPosition(mDatas.size - 1)
            }
        }

    }

    private var lastBottom = 0

    override fun onDestroy() {
        super.onDestroy()
        // Stops the polling started in initData so it does not outlive the screen.
        chatModel.stopGetNewMsg()
    }

    /**
     * 软键盘是否已显示
     */
    private var isKeyboardShowed = false

    private fun setBar() {

    }
}
