/*
 * Shows one contact's profile. The presenter is built from the "userId" intent extra, and onCreate
 * lays out the screen and starts the load. When the reply arrives, showUserInfo fills the fields,
 * wires the chat button and then hides rows. The views come from the synthetic layout binding, so
 * showUserInfo only works after setContentView has run.
 */
package com.pelrevia.videomeeting.business.maillist

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.allen.appframework.core.BaseActivity
import com.allen.appframework.glide.GlideRequestOptions
import com.bumptech.glide.Glide
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo
import com.pelrevia.videomeeting.business.msg.ChatActivity
import kotlinx.android.synthetic.main.activity_contact_detail.*

class ContactDetailActivity : BaseActivity<ContactDetailActivity, ContactDetailPresenter>() {

    override fun createPresenter() {
        // The launching Intent must carry a "userId" string extra, because the presenter unwraps
        // it with !! when it loads.
        mPresenter = ContactDetailPresenter(intent.getStringExtra("userId"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_detail)
        // Moves the back button down by statusHeight so it clears the status bar. The cast only
        // succeeds while iv_back's parent in the layout is a RelativeLayout.
        val layoutParams: RelativeLayout.LayoutParams = iv_back.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusHeight
        iv_back.layoutParams = layoutParams
        iv_back.setOnClickListener { finish() }
        // This must come after setContentView, because the reply lands in showUserInfo, which
        // writes straight into the layout's views.
        mPresenter.loadUserInfo()
    }

    // The presenter calls this after a successful fetch. The fields are filled first and
    // setViewGone runs last, so which rows get hidden depends only on which UserInfo fields are
    // null.
    fun showUserInfo(userInfo: UserInfo) {
        tv_user_name.text = userInfo.name
        // The avatar falls back to head_img both while it loads and if it fails.
        Glide.with(this)
            .load(userInfo.headImg)
            .apply(
                GlideRequestOptions.headConfigRoundOptions(
                    40,
                    R.drawable.head_img,
                    R.drawable.head_img
                )
            )
            .into(iv_head_img)
        tv_gar.text = userInfo.sex
        tv_mz.text = userInfo.nation
        native_place.setText(userInfo.nativePlace)
        et_birth.setText(userInfo.dateOfBirth)
        et_phone.setText(userInfo.officeTel)
        tv_dp.text = userInfo.partisan
        et_address.setText(userInfo.address)
        et_email.setText(userInfo.email)
        et_mobile_phone.setText(userInfo.mobile)
        et_education.setText(userInfo.education)
        et_school.setText(userInfo.graduateInstitutions)
        et_work.setText(userInfo.position)
        et_zhicheng.setText(userInfo.jobTitle)
        et_jb.setText(userInfo.circle)
        // The listener captures this userInfo, so the chat opens with the id and name of the
        // contact on screen.
        bt_save.setOnClickListener {
            ChatActivity.startChat(this, "", userInfo.id, userInfo.name)
        }
        setViewGone(userInfo)
    }

    // Hides the rows of missing fields, except for committee members
    private fun setViewGone(info: UserInfo?) {
        // Rows are hidden only when userType is null or differs from the value compared here. Only
        // null counts as missing, so an empty string still shows its row. This method only ever
        // sets rows to GONE and never makes them visible again.
        if (info?.userType?:null ==null || info?.userType != "委员" ) {
            // Each block hides a field's row together with its divider, so a null nation hides
            // both re_mingzu and line_mz.
            if (info?.nation ?: null == null) {
                re_mingzu.visibility = View.GONE
                line_mz.visibility = View.GONE
            }
            if (info?.nativePlace ?: null == null) {
                re_jiguan.visibility = View.GONE
                line_jiguan.visibility = View.GONE
            }
            if (info?.dateOfBirth ?: null == null) {
                re_nianyue.visibility = View.GONE
                line_nianyue.visibility = View.GONE
            }
            if (info?.officeTel ?: null == null) {
                re_lianxidianhua.visibility = View.GONE
                line_lianxidianhua.visibility = View.GONE
            }
            if (info?.partisan ?: null == null) {
                re_dangpai.visibility = View.GONE
                line_dangpai.visibility = View.GONE
            }
            if (info?.address ?: null == null) {
                re_dizhi.visibility = View.GONE
                line_dizhi.visibility = View.GONE
            }
            if (info?.email ?: null == null) {
                re_youxiang.visibility = View.GONE
                line_youxiang.visibility = View.GONE
            }
            if (info?.mobile ?: null == null) {
                re_shouji.visibility = View.GONE
                line_shouji.visibility = View.GONE
            }
            if (info?.education ?: null == null) {
                re_zuigaoxueli.visibility = View.GONE
                line_zuigaoxueli.visibility = View.GONE
            }
            if (info?.graduateInstitutions ?: null == null) {
                re_biyeyuanxiao.visibility = View.GONE
                line_biyeyuanxiao.visibility = View.GONE
            }
            if (info?.position ?: null == null) {
                re_danweizhiwu.visibility = View.GONE
                line_danweizhiwu.visibility = View.GONE
            }
            if (info?.jobTitle ?: null == null) {
                re_zhicheng.visibility = View.GONE
                line_zuigaoxueli.visibility = View.GONE
            }
            if (info?.circle ?: null == null) {
                re_jiebie.visibility = View.GONE
            }
        }

    }
}
