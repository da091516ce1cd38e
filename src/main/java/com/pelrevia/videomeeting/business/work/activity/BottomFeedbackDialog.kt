/*
 * Shows a full-width dialog docked at the bottom with cancel, agree and refuse buttons, and
 * reports the choice to the caller's click listener. Agree and refuse set the clicked view's tag
 * to true or false before calling the listener, so one listener can tell the two apart by reading
 * the tag. Cancel only closes the dialog and never calls the listener.
 */
package com.pelrevia.videomeeting.business.work.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.allen.appframework.utils.DeviceUtils
import com.pelrevia.videomeeting.R

class BottomFeedbackDialog(context: Context, onClickListener: View.OnClickListener) : Dialog(context, R.style.MyDialog) {
    private var mContext: Context? = context
    private var listener: View.OnClickListener= onClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_bottom)
        this.window?.setGravity(Gravity.BOTTOM)
        val attr: WindowManager.LayoutParams? = this.window?.attributes
        // Spans the full screen width; the context must be an Activity for this cast to succeed.
        attr?.width = DeviceUtils.getScreenWidth(mContext as Activity)
        this.window?.attributes = attr
        setCanceledOnTouchOutside(false)
        bindContentToView()
    }

    private fun bindContentToView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // The tag is set before onClick so that the listener sees the choice.
            it.tag = true
            listener.onClick(it)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_refuse).setOnClickListener {
            it.tag = false
            listener.onClick(it)
            dismiss()
        }

    }


}
