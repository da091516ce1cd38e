/*
 * Feedback screen: the submit button builds a SendMsgBean from the stored session and the trimmed
 * text, and hands it to FeedbackPresenter, which reports back through fail or suc. A text watcher
 * keeps a character counter current. On success this screen is replaced by FeedbackSuc.
 */
package com.pelrevia.videomeeting.business.account.feedback

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.SendMsgBean
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.account.feedback.presenter.FeedbackPresenter

class FeedbackActivity : BaseActivity<FeedbackActivity, FeedbackPresenter>(), ICommonView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_feedback)
        title = "反馈意见"
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.bt_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val feedback = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
                // Without a stored user or session the bean stays null, so the click sends nothing
                // and shows no message.
                val bean = UserInfoManager.getUserInfo()?.session?.let {
                    SendMsgBean(it,"",feedback,"")
                }
                bean?.let { mPresenter.sendFeedBck(it) }
            }

        })

        findViewById<EditText>(R.id.et_feedback).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
              // Reads the field's current length. For example, typing the 201st character shows
              // "201/200" and the over-limit toast, and each later change while above 200 shows
              // the toast again.
              var strLength =  findViewById<EditText>(R.id.et_feedback).text.length
                findViewById<TextView>(R.id.tv_max_tips).text = "${strLength}/200"
                if (strLength >200){
                    ToastUtil.showMessage("超出字数限制")
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    override fun createPresenter() {
        mPresenter = FeedbackPresenter()
    }

    /**
     * Called by FeedbackPresenter on an error or a failed response, with the message it received.
     */
    fun fail(msg: String?) {
        ToastUtil.showMessage(msg)
    }

    fun suc() {
        goSuc()
    }

    /**
     * finish removes this screen from the back stack, so Back from the success page does not
     * return to the form.
     */
    private fun goSuc() {
        startActivity(Intent(this, FeedbackSuc::class.java))
        finish()
    }

}
