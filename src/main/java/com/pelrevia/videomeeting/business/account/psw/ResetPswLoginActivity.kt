/*
 * Changes the password of the logged-in user. The save_psw click reads the session from
 * UserInfoManager along with the old, new and repeated passwords, checks the new pair, and asks
 * the presenter to post all of them. Suc and Error only show toasts, so the screen stays open
 * after a success.
 */
package com.pelrevia.videomeeting.business.account.psw

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.account.psw.presenter.ResetPswLoginPresenter

class ResetPswLoginActivity : BaseActivity<ResetPswLoginActivity, ResetPswLoginPresenter>() ,
    ICommonView {


    override fun createPresenter() {
        mPresenter = ResetPswLoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_login)
        setTitle("修改密码")
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.save_psw).setOnClickListener {
            // The session is read on each click and may be null when there is no user info.
            val session = UserInfoManager.getUserInfo()?.session
            val oldPswEdit = findViewById<EditText>(R.id.old_psw_et)
            val oldPsw = oldPswEdit.text.toString().trim()
            val newPswEdit = findViewById<EditText>(R.id.one_psw_et)
            val psw = newPswEdit.text.toString().trim()
            val repeatPswEdit = findViewById<EditText>(R.id.two_psw_et)
            val psw2 = repeatPswEdit.text.toString().trim()
            // Only the two new entries are checked. oldPsw is passed on after trimming, even if it
            // is empty.
            if (psw.isEmpty()) {
                ToastUtil.showMessage("密码不能为空")
            } else if (psw2.isEmpty()) {
                ToastUtil.showMessage("密码不能为空")
            } else if (psw2 != psw) {
                ToastUtil.showMessage("两次密码不相同")
            } else {
                // With no session, nothing is posted and no message is shown.
                session?.let { mPresenter.postNewPsw(it, psw, psw2, oldPsw) }
            }


        }
    }

    /**
     * Shows a toast without calling finish, so the user stays on this screen.
     */
    fun Suc() {
        ToastUtil.showMessage("修改成功")
    }

    fun Error(errorMsg: String?) {
        ToastUtil.showMessage(errorMsg)
    }
}
