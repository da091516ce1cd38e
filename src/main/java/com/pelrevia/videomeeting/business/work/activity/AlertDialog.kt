/*
 * Shows a centred alert with a given title and message and one button that closes it; touches
 * outside do not close it. onCreate inflates the layout and sizes the window, then binds the text
 * and the click handler.
 */
package com.pelrevia.videomeeting.business.work.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.allen.appframework.utils.DeviceUtils
import com.pelrevia.videomeeting.R

class AlertDialog(context: Context, private var title: String, private var content: String) : Dialog(context, R.style.MyDialog) {
    private var mContext: Context? = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_alert)
        val attr: WindowManager.LayoutParams? = this.window?.attributes
        // The width is 80% of the screen, so a 1080 px wide screen gives 864 px. The context must
        // be an Activity, or this cast throws.
        attr?.width = (DeviceUtils.getScreenWidth(mContext as Activity) * 0.8f).toInt()
        this.window?.setGravity(Gravity.CENTER)
        this.window?.attributes = attr
        setCanceledOnTouchOutside(false)
        bindContentToView()
    }

    private fun bindContentToView() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }

    }
}
