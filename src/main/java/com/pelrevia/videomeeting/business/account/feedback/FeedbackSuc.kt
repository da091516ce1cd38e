/*
 * Static confirmation screen shown after feedback is sent. It only sets its layout and title and
 * uses no presenter, so createPresenter is left empty.
 */
package com.pelrevia.videomeeting.business.account.feedback

import android.os.Bundle
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.ICommonView
import com.pelrevia.videomeeting.R

class FeedbackSuc : BaseActivity<ICommonView, BasePresenter<ICommonView>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedsuc)
        title = "反馈意见"
    }


    override fun createPresenter() {

    }

}
