/*
 * Profile tab that shows the cached user's name, position and head image, and links to the account
 * screens. initView fills the views from UserInfoManager's cache and wires the click handlers.
 * Each lazy resume then fetches fresh user info with the cached session, saves it, and redraws the
 * views from the cache. All user data is read from and written to UserInfoManager; the fragment
 * creates no presenter of its own.
 */
package com.pelrevia.videomeeting.business.my

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.allen.appframework.core.BaseFragment
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.ICommonView
import com.allen.appframework.glide.GlideRequestOptions
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.account.feedback.FeedbackActivity
import com.pelrevia.videomeeting.business.account.login.LoginActivity
import com.pelrevia.videomeeting.business.account.login.bean.SsessionBean
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo
import com.pelrevia.videomeeting.business.account.psw.ResetPswLoginActivity
import com.pelrevia.videomeeting.business.account.userinfo.ChangeUserActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Bundle keys under which newInstance stores its two string arguments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyFragment : BaseFragment<ICommonView, BasePresenter<ICommonView>>() {

    /**
     * Built on first use; it serializes the user record into the extra passed to
     * ChangeUserActivity.
     */
    val mGson by lazy {
        Gson()
    }

    /**
     * Left empty because this fragment calls RetrofitUtils and UserInfoManager directly.
     */
    override fun createPresenter() {}

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // The layout must be set before initView, which finds every view inside contentView.
        setContentView(R.layout.fragment_my)
        setTitle("我的")
        hideTitleBackIcon()
        removePreviewLayout()
        initView()

    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        //刷新用户信息
        val userInfo = UserInfoManager.getUserInfo()

        val session = userInfo?.session
        // With no cached user or no session, no request is sent and the views keep what initView
        // drew.
        session?.let {
            RetrofitUtils.api.getUserInfo(SsessionBean(it, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseSubscriber<UserInfo>() {
                    override fun onSuccess(t: UserInfo?) {
                        // The cached session is copied into the response before saving, so the
                        // stored record keeps the session used for this request.
                        t?.session = session

                        t?.let { UserInfoManager.saveUserInfo(it) }
                        // The views are redrawn from the cache rather than from t, so a null
                        // response just redraws the old record.
                        refreshView(UserInfoManager.getUserInfo())
                    }
                })
        }
    }

    private fun initView() {
        val userInfo = UserInfoManager.getUserInfo()
        val tvLogOut = contentView.findViewById<TextView>(R.id.bt_logout)
        tvLogOut.setBackgroundResource(R.drawable.shape_red_circular_10)
        val rlResetPsw = contentView.findViewById<RelativeLayout>(R.id.rl_xiugaimima)
        val rlFanKui = contentView.findViewById<RelativeLayout>(R.id.rl_fankui)
        val rlUser = contentView.findViewById<RelativeLayout>(R.id.top_re)

        // Fills the views from the cache at once, before the network refresh in onResumeLazy can
        // finish.
        refreshView(userInfo)

        tvLogOut.setOnClickListener {
            UserInfoManager.loginOut()
            val intent = Intent(activity, LoginActivity::class.java)
            startActivity(intent)
            // Finishing the host activity stops the back button from returning to the logged-out
            // profile.
            activity?.finish()
        }

        rlResetPsw.setOnClickListener {
            val intent = Intent(activity, ResetPswLoginActivity::class.java)
            startActivity(intent)
        }
        rlFanKui.setOnClickListener {
            val intent = Intent(activity, FeedbackActivity::class.java)
            startActivity(intent)
        }

        rlUser.setOnClickListener {
            // The user is read again at click time, so the extra reflects any refresh saved since
            // initView ran; a null user serializes to the JSON text null.
            val userInfo1 = UserInfoManager.getUserInfo()

            val intent = Intent(activity, ChangeUserActivity::class.java)
            intent.putExtra("userinfo", mGson.toJson(userInfo1))

            startActivity(intent)
        }

        contentView.findViewById<RelativeLayout>(R.id.rl_wede_code).setOnClickListener {
            val intent = Intent(activity, MyCodeActivity::class.java)
            startActivity(intent)
        }
    }


    /**
     * A null userInfo sets both texts to null, which shows them empty, and passes a null model to
     * Glide.
     */
    private fun refreshView(userInfo: UserInfo?) {
        val tvName = contentView.findViewById<TextView>(R.id.tv_name)
        val tvZhiwu = contentView.findViewById<TextView>(R.id.tv_zhiwu)
        val ivHead = contentView.findViewById<ImageView>(R.id.head_iv)

        tvName.text = userInfo?.name
        tvZhiwu.text = userInfo?.position

        Glide.with(this)
            .load(userInfo?.headImg)
            .apply(
                GlideRequestOptions.configRoundOptionsWithNone(
                    15,
                    R.drawable.head_img, R.drawable.head_img
                )
            )
            .into(ivHead)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): MyFragment {
            // Stores both strings in the arguments bundle under the ARG_PARAM keys.
            return MyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
