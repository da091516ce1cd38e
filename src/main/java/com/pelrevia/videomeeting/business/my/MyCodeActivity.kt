/*
 * Screen that shows an image and a description text loaded through MyCodePresenter. onCreate sets
 * the layout and then asks the presenter to load the data. The presenter calls showCodeImg back on
 * the main thread once a non-null result arrives.
 */
package com.pelrevia.videomeeting.business.my

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.glide.GlideRequestOptions
import com.bumptech.glide.Glide
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.CodeBean

class MyCodeActivity : BaseActivity<MyCodeActivity, MyCodePresenter>() {
    override fun createPresenter() {
        mPresenter = MyCodePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_er_code)
        setTitle("二维码")

        // This call must follow setContentView, because showCodeImg looks up iv_code and tv_des in
        // this layout.
        mPresenter.loadTwoCode()
    }

    /**
     * Glide loads imgUrl into iv_code using the framework's normal options, and desc is written
     * into tv_des.
     */
    fun showCodeImg(it: CodeBean) {
        Glide.with(this)
            .load(it.imgUrl)
            .apply(GlideRequestOptions.configNormalOptions())
            .into(findViewById<ImageView>(R.id.iv_code))

        val tvDes = findViewById<TextView>(R.id.tv_des)

        tvDes.text = it.desc
    }
}
