/*
 * Requests an SMS code for a phone number and checks it before opening the reset screen. Tapping
 * get_code asks the presenter to send a code. sendSuc runs a 60-second CountDownUtil that relabels
 * that button while it counts. Tapping go_next hands the phone number and the code to the
 * presenter for checking, and goNext opens ResetPswActivity with the number and closes this
 * screen. onDestroy stops the timer.
 */
package com.pelrevia.videomeeting.business.account.psw

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.utils.ToastUtil
import com.google.android.material.textfield.TextInputEditText
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.account.psw.presenter.ForgetPasswordPresenter

class ForgetPasswordActivity : BaseActivity<ForgetPasswordActivity, ForgetPasswordPresenter>(),
    ICommonView {
    /**
     * This is assigned in initView, which onCreate runs before any click, sendSuc or onDestroy can
     * use it.
     */
    private lateinit var countDownUtil: CountDownUtil
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_psw)
        setTitle("忘记密码")
        initView()

    }

    private fun initView() {
        countDownUtil = CountDownUtil()
        findViewById<TextView>(R.id.get_code).setOnClickListener {
            val codeButton = findViewById<TextView>(R.id.get_code)
            // The label test keeps the button inert while it shows the countdown text. A code can
            // be requested again only once the idle label comes back.
            if (codeButton.text.equals("获取验证码")) {
                val phoneEdit = findViewById<TextInputEditText>(R.id.editText_phone)
                val phone = phoneEdit.text.toString().trim()
                // The number is trimmed and only checked for being non-empty. Its format is not
                // checked.
                if (phone.isEmpty()) {
                    ToastUtil.showMessage("手机号码不能为空")
                } else {
                    mPresenter.sendCode(phone)
                }
            }
        }
        findViewById<Button>(R.id.go_next).setOnClickListener {
            val phoneEdit = findViewById<TextInputEditText>(R.id.editText_phone)
            val phone = phoneEdit.text.toString().trim()
            val codeEdit = findViewById<TextInputEditText>(R.id.verification_et)
            val codeStr = codeEdit.text.toString().trim()
            // Only the first empty field gets a message, with the phone checked before the code.
            if (phone.isEmpty()) {
                ToastUtil.showMessage("手机号码不能为空")
            } else if (codeStr.isEmpty()) {
                ToastUtil.showMessage("验证码不能为空")
            } else {
                mPresenter.startVerification(phone, codeStr)
            }
        }
    }

    override fun createPresenter() {
        mPresenter = ForgetPasswordPresenter()
    }

    /**
     * "mobile" is the extra key that ResetPswActivity reads. Calling finish keeps this screen from
     * showing again when the user backs out of the reset screen.
     */
    fun goNext(phone: String) {
        val intent = Intent(this, ResetPswActivity::class.java)
        intent.putExtra("mobile", phone)
        startActivity(intent)
        finish()
    }

    fun sendSuc() {
        // With 60, the button shows 59s down to 0s in gray. On completion it gets back the idle
        // label and forget_color, and that label lets the get_code click work again.
        countDownUtil.startCountDown(60) { time, isEnd ->
            if (isEnd) {
                findViewById<TextView>(R.id.get_code).text = "获取验证码"
                findViewById<TextView>(R.id.get_code).setTextColor(
                    resources.getColor(
                        R.color.forget_color
                    )
                )
            } else {
                findViewById<TextView>(R.id.get_code).text = "${time}s后重新发送"
                findViewById<TextView>(R.id.get_code).setTextColor(
                    resources.getColor(
                        R.color.gray_8d
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callback cannot update views of a destroyed activity.
        countDownUtil.stopCountDowun()
    }
}
