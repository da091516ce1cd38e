/*
 * Sets a new password for the phone number passed in the "mobile" extra. onCreate reads the extra,
 * then wires save_psw, which makes sure both entries are filled in and match before it hands them
 * to the presenter. Error shows the given message and Suc closes the screen.
 */
package com.pelrevia.videomeeting.business.account.psw

import android.os.Bundle
import android.widget.Button
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.utils.ToastUtil
import com.google.android.material.textfield.TextInputEditText
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.account.psw.presenter.ResetPswPresenter

class ResetPswActivity : BaseActivity<ResetPswActivity, ResetPswPresenter>(), ICommonView {
    private var mMobile = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resetactivity)
        setTitle("重置密码")
        // Fills mMobile so that the later save click sends the number that came in with the
        // intent.
        initData()
        initView()
    }

    fun initData() {
        mMobile = intent.getStringExtra("mobile")
    }

    private fun initView() {
        findViewById<Button>(R.id.save_psw).setOnClickListener {
            val newPswEdit = findViewById<TextInputEditText>(R.id.one_psw_et)
            val psw = newPswEdit.text.toString().trim()
            val repeatPswEdit = findViewById<TextInputEditText>(R.id.two_psw_et)
            val psw2 = repeatPswEdit.text.toString().trim()
            // The entries are trimmed, so input made only of spaces counts as empty. Only the
            // first failed check is reported.
            if (psw.isEmpty()) {
                ToastUtil.showMessage("密码不能为空")
            } else if (psw2.isEmpty()) {
                ToastUtil.showMessage("密码不能为空")
            } else if (psw2 != psw) {
                ToastUtil.showMessage("两次密码不相同")
            } else {
                // Both entries are sent, even though they are already known to be equal.
                mPresenter.postNewPsw(mMobile, psw, psw2)
            }
        }
    }

    override fun createPresenter() {
        mPresenter = ResetPswPresenter()
    }

    fun Error(msg: String?) {
        ToastUtil.showMessage(msg)
    }

    /**
     * Closing here goes back to the screen before ForgetPasswordActivity when the user came
     * through goNext, because that activity has already finished.
     */
    fun Suc() {
        finish()
    }
}
