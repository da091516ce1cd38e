/*
 * Shows a bottom delete-confirmation sheet. Confirm tags the clicked view with 0, passes it to the
 * caller's listener and closes the sheet. Cancel only closes it.
 */
package com.pelrevia.videomeeting.business.msg.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.allen.appframework.utils.DeviceUtils
import com.pelrevia.videomeeting.R

class DeleMsgDialog(context: Context, listener: View.OnClickListener) : Dialog(context, R.style.BottomDialogTheme) {


    private val mContext = context

    private var listener: View.OnClickListener? = listener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transn_iol_dialog_dele_msg)
        val lp = window?.attributes
        // The context must be an Activity or this cast throws. The width is 98% of the screen
        // width, so 1080 px gives 1058.
        lp?.width = (DeviceUtils.getScreenWidth(mContext as Activity) * 0.98).toInt()// 设置宽度
        lp?.gravity = Gravity.BOTTOM
        findViewById<TextView>(R.id.tv_txt_trans).setOnClickListener {
            // Tag 0 tells the listener which option was chosen.
            it.tag = 0
            listener?.onClick(it)
            dismiss()
        }

        findViewById<TextView>(com.lanvilio.yltalk.R.id.tv_cancel).setOnClickListener { dismiss() }
        // Back presses and outside taps are ignored, so only the two buttons close the sheet.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        var lp1= findViewById<LinearLayout>(R.id.cl_dialog).layoutParams as FrameLayout.LayoutParams
        // The bottom gap is 1% of the screen width, so a 1080 px screen gives 10 px.
        lp1.bottomMargin = (DeviceUtils.getScreenWidth(mContext) * 0.01).toInt()
        findViewById<LinearLayout>(R.id.cl_dialog).layoutParams =lp1
    }





}
