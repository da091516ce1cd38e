/*
 * Notice dialog configured by chained setters that return the dialog itself. Each setter stores
 * its text in a field and also writes it to the view if the layout is already inflated; onCreate
 * applies the stored fields, so values set before show take effect once the views exist. An empty
 * tip hides the tip view, and empty button texts keep the layout's defaults. Cancel dismisses and
 * then notifies, while enter only notifies, leaving dismissal to its listener.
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

class CommenDialog : Dialog {
    /**
     * An empty string means not set, which onCreate checks by length.
     */
    private var mtipMsg: String = ""
    private var mtitle: String = ""
    private var menterMsg: String = ""
    private var mcancelMsg: String = ""

    private var dialogTitle: TextView? = null
    private var dialog_tip: TextView? = null
    private var dialog_cancel: TextView? = null
    private var dialog_enter: TextView? = null

    private var enterClickListener: ClickListener? = null
    private var cancelClickListener: ClickListener? = null

    constructor(context: Context) : super(context, R.style.DialogStyle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_layout_dialog_notice)
        val window = window!!
        val lp = window.attributes
        window.setGravity(Gravity.CENTER)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog_tip = findViewById<TextView>(R.id.dialog_tip)
        dialogTitle = findViewById<TextView>(R.id.dialog_tip_title)
        dialog_cancel = findViewById<TextView>(R.id.dialog_cancel)
        dialog_enter = findViewById<TextView>(R.id.dialog_enter)
        dialogTitle?.setText(mtitle)
        // The tip view is hidden when no message was set; a later setMsg writes the text but does
        // not make the view visible again.
        if (mtipMsg?.length!! > 0) {
            dialog_tip?.setText(mtipMsg)
        } else {
            dialog_tip?.setVisibility(View.GONE)
        }
        // Without a custom text, the button keeps the text from the layout.
        if (menterMsg?.length!! > 0) {
            dialog_enter?.setText(menterMsg)
        }
        if (mcancelMsg?.length!! > 0) {
            dialog_cancel?.setText(mcancelMsg)
        }
        dialog_cancel?.setOnClickListener {
            dismiss()
            cancelClickListener?.let { it.click(this) }
        }
        dialog_enter?.setOnClickListener {
            // Enter does not dismiss; the listener gets the dialog so it can dismiss it.
            enterClickListener?.let { it.click(this) }
        }
    }

    fun setMsg(tipMsg: String): CommenDialog {
        mtipMsg = tipMsg
        // Before onCreate the view is still null, so only the field is saved.
        dialog_tip?.setText(tipMsg)
        return this
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument resolves here, which sets the
     * layout's title view rather than the window title.
     */
    fun setTitle(title: String): CommenDialog {
        mtitle = title
        dialogTitle?.setText(mtitle)
        return this
    }

    fun setEnterClickListener(onClickListener: ClickListener): CommenDialog {
        enterClickListener = onClickListener
        return this
    }

    fun setCancelClickListener(onClickListener: ClickListener): CommenDialog {
        cancelClickListener = onClickListener
        return this
    }

    fun setEnterMsg(enterMsg: String): CommenDialog {
        menterMsg = enterMsg
        dialog_enter?.setText(menterMsg)
        return this
    }

    fun setCancelMsg(cancelMsg: String): CommenDialog {
        mcancelMsg = cancelMsg
        dialog_cancel?.setText(mcancelMsg)
        return this
    }

    /**
     * Receives the dialog that was clicked so the callback can close or change it.
     */
    interface ClickListener {
        fun click(dialog: CommenDialog?)
    }
}
