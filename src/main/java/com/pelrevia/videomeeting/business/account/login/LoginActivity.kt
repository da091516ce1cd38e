/*
 * Login screen: checks that phone and password are not blank, then passes a PostLogin to
 * LoginPresenter, which calls logSuc once the session and user info are stored. It also links to
 * password recovery, and to the privacy policy page through WebActivity.
 */
package com.pelrevia.videomeeting.business.account.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.utils.ToastUtil
import com.google.android.material.textfield.TextInputLayout
import com.pelrevia.videomeeting.MainActivity
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.account.login.bean.PostLogin
import com.pelrevia.videomeeting.business.account.psw.ForgetPasswordActivity
import com.pelrevia.videomeeting.business.web.WebActivity

class LoginActivity : BaseActivity<LoginActivity, LoginPresenter>(), ICommonView {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.bt_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val phone = findViewById<TextInputLayout>(R.id.tel_number).editText?.text.toString().trim()
                val password = findViewById<TextInputLayout>(R.id.repeat_password).editText?.text.toString().trim()
                // Phone is checked first, so with both fields empty only the phone message is
                // shown and nothing is sent.
                val phoneBlank = phone.isNullOrBlank()
                val passwordBlank = password.isNullOrBlank()
                if (phoneBlank) {
                    ToastUtil.showMessage("手机号码不能为空")
                    return
                }
                if (passwordBlank) {
                    ToastUtil.showMessage("密码不能为空")
                    return
                }
                // Both values are already trimmed, so the request never carries surrounding
                // spaces.
                val login = PostLogin(phone, password)
                mPresenter.loginByPhone(login)
            }
        })
        findViewById<TextView>(R.id.forget_psw).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@LoginActivity, ForgetPasswordActivity::class.java)
                startActivity(intent)
            }

        })

        findViewById<TextView>(R.id.privateProtocol).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens a fixed privacy-policy address in WebActivity; the login screen stays
                // underneath.
                WebActivity.startWebPage(this@LoginActivity,"http://www.meeting-app.example/zx/privacyPolicy.html")
            }

        })
    }


    override fun createPresenter() {
        this.mPresenter = LoginPresenter()
    }



    /**
     * LoginPresenter calls this only after saving the user info, so the stored record is already
     * in place when MainActivity starts. Finishing keeps Back from returning to login.
     */
    fun logSuc() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
