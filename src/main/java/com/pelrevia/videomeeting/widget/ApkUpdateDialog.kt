/*
 * Shows a centered, full-width update prompt that the user cannot dismiss by back key or outside
 * touch, reusing the common notice layout. Title, tip and button texts are fixed in onCreate. Each
 * button first dismisses the dialog and then forwards the click to the listener passed to the
 * constructor, so callers react to the choice after the dialog has closed.
 */
package com.pelrevia.videomeeting.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.pelrevia.videomeeting.R

class ApkUpdateDialog(
    context: Context, updateDes: String, updateType: Int,
    private var onClickListener: View.OnClickListener?, cancelListener: View.OnClickListener?
) :
    Dialog(context, R.style.DialogStyle) {

    /**
     * Kept so onCreate can look up the button colors from resources.
     */
    private var mContext: Context? = context
    private var cancelListener: View.OnClickListener? = cancelListener

    private var dialog_tip: TextView? = null
    private var dialogTitle: TextView? = null
    private var dialog_cancel: TextView? = null
    private var dialog_enter: TextView? = null

    fun setProgress(progress: Float) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_layout_dialog_notice)
        val window = window
        val lp = window!!.attributes
        window.setGravity(Gravity.CENTER)
        // The attributes object is edited and then assigned back, because changes only apply once
        // the window receives it again.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog_tip = findViewById<TextView>(R.id.dialog_tip)
        dialogTitle = findViewById<TextView>(R.id.dialog_tip_title)
        dialog_cancel = findViewById(R.id.dialog_cancel)
        dialog_enter = findViewById(R.id.dialog_enter)
        dialogTitle?.setText("版本更新")
        dialog_tip?.setText("检测到最新版本，是否立即更新？")
        // With both switched off, only the two buttons can close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        dialog_cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                // Both listeners must be non-null, since !! throws here after the dialog is
                // already dismissed.
                cancelListener!!.onClick(v)
            }

        })
        dialog_enter?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                onClickListener!!.onClick(v)
            }

        })
        dialog_enter?.setText("更新")
        // Both buttons get the same color.
        dialog_enter?.setTextColor(mContext!!.resources.getColor(R.color.default_color))
        dialog_cancel?.setTextColor(mContext!!.resources.getColor(R.color.default_color))
    }

}
