/*
 * Bottom dialog with a save button and a cancel button. The listener passed to the constructor
 * runs when save is tapped, and the dialog then dismisses itself. onCreate sizes the window to 98%
 * of screen width, anchors it at the bottom, and turns off back-press and outside-touch cancelling
 * so only the two buttons close it.
 */
package com.allen.appframework.common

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
import com.transn.appframework.R

class SavePictureDialog : Dialog {

    /**
     * Called with the tapped save view, whose tag is set to 0 first.
     */
    private var listener: View.OnClickListener
    private var mContext: Context

    constructor(context: Context, listener: View.OnClickListener) : super(context, R.style.BottomDialogTheme) {
        this.mContext = context
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transn_iol_dialog_save_pic)
        val params = window?.attributes
        // The context must be an Activity for this cast. A 1080 px screen gives a width of 1058
        // px.
        params?.width = (DeviceUtils.getScreenWidth(mContext as Activity) * 0.98).toInt()
        params?.gravity = Gravity.BOTTOM

        findViewById<TextView>(R.id.tv_txt_trans).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                v?.tag = 0;
                if (listener != null)
                    listener.onClick(v)
                dismiss();
            }
        })
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss();
            }
        })

        // Together with the next line, leaves the buttons as the only way to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        var lp = findViewById<LinearLayout>(R.id.cl_dialog).getLayoutParams() as FrameLayout.LayoutParams
        // The bottom margin is 1% of screen width, so 1080 px gives 10 px.
        lp.bottomMargin = (DeviceUtils.getScreenWidth(mContext as Activity) * 0.01).toInt()
        findViewById<LinearLayout>(R.id.cl_dialog).setLayoutParams(lp);

    }

}
