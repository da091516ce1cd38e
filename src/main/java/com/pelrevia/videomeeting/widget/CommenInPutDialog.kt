/*
 * Text input dialog anchored to the bottom of the screen at full width, with a send button.
 * onCreate inflates the layout and sizes the window, then initListener wires the back key, a
 * dismiss relay, a text watcher that toggles the send button and the send click. A host registers
 * an OnCommitListener, which receives the EditText on send and is told whenever the dialog is
 * dismissed. initListener looks up views, so it must run after setContentView.
 */
package com.pelrevia.videomeeting.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.pelrevia.videomeeting.R

class CommenInPutDialog : Dialog, View.OnClickListener {
    /**
     * Stays null until setOnCommitListener; both commit and dismiss callbacks are skipped while it
     * is null.
     */
    private var mListener: OnCommitListener? = null

    interface OnCommitListener {
        fun onCommit(et: EditText?, view: View?)
        fun onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_comment_input)
        //设置弹窗在底部

        val window = getWindow()
        // The window is null-checked at each step, so a missing window leaves the defaults
        // unchanged.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        val lp = if (window != null) window.attributes else null
        //设置弹窗宽度为充满全屏

        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        if (window != null) {
            // The edited attributes only apply once they are assigned back to the window.
            window.setAttributes(lp)
        }
        initListener()
    }

    private fun initListener() {
        //物理返回键关闭弹窗
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
                if (i == KeyEvent.KEYCODE_BACK) {
                    // Only the first event of a held key cancels, so key repeats do not call
                    // cancel again.
                    if (event.repeatCount == 0) {
                        cancel()
                    }
                }
                // Returning false still passes the event on to the dialog's own key handling.
                return false
            }
        })
        setOnDismissListener(object : DialogInterface.OnDismissListener {
            // Runs on cancel and dismiss alike, including the back-key cancel above.
            override fun onDismiss(dialog: DialogInterface) {
                if (mListener != null) {
                    mListener!!.onDismiss()
                }
            }
        })
        val etComment = findViewById<EditText>(R.id.et_bottom_seng_text)
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                //根据输入内容切换发送按钮状态
                if (!TextUtils.isEmpty(charSequence)) {
                    findViewById<TextView>(R.id.bt_bottom_send).setEnabled(true)
                    findViewById<TextView>(R.id.bt_bottom_send).setTextColor(Color.BLACK)
                } else {
                    findViewById<TextView>(R.id.bt_bottom_send).setTextColor(-0x676664)
                    findViewById<TextView>(R.id.bt_bottom_send).setEnabled(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // The dialog itself handles the click and dispatches by view id in onClick.
        findViewById<TextView>(R.id.bt_bottom_send).setOnClickListener(this)
    }

    fun setOnCommitListener(listener: OnCommitListener) {
        mListener = listener
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.bt_bottom_send -> if (mListener != null) {
                // The listener gets the EditText itself rather than its text, and the dialog stays
                // open unless the listener dismisses it.
                mListener!!.onCommit(findViewById<EditText>(R.id.et_bottom_seng_text), view)
            }
            else -> {
            }
        }
    }

    /**
     * Uses the inputDialog style instead of the notice dialogs' style.
     */
    constructor(context: Context) : super(context, R.style.inputDialog)
}
