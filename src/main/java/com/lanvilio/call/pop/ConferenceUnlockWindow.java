/*
 * Shows a confirm or cancel dialog whose title and message come from string resource ids set
 * before it is first shown. The setters only store values; onCreate reads them once when the
 * dialog is built, so changes made afterwards do not reach the views. Each button calls its
 * listener, if one is set, with the dialog and then dismisses it.
 */
package com.lanvilio.call.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.yltalk.R;

public class ConferenceUnlockWindow extends Dialog implements View.OnClickListener {
    private IOnConfirmListener confirmListener;
    private TextView tv_title;
    private TextView tv_message;
    private TextView bt_cancel;
    private TextView bt_confirm;
    private Context context;
    private int message;
    private int title;
    private IOnCancelListener cancelListener;

    public ConferenceUnlockWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the resource id without calling the base method; the text reaches the layout's own
     * title view in onCreate.
     */
    @Override
    public void setTitle(int title) {
        this.title = title;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setCancel(IOnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirm(IOnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_dialog_sheet);

        tv_title = (TextView) findViewById(R.id.message_title);
        tv_message = (TextView) findViewById(R.id.message);
        bt_cancel = (TextView) findViewById(R.id.button_cancel);
        bt_confirm = (TextView) findViewById(R.id.button_ok);


        tv_title.setText(title);
        tv_message.setText(message);
        bt_confirm.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The listener runs before dismiss, so it can still act on the open dialog. The dialog
        // closes even when no listener is set.
        if (vid == R.id.button_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
            this.dismiss();
        } else if (vid == R.id.button_ok) {
            if (confirmListener != null) {
                confirmListener.onConfirm(this);
            }
            this.dismiss();
        }
    }

    public interface IOnCancelListener {
        void onCancel(ConferenceUnlockWindow dialog);
    }

    public interface IOnConfirmListener {
        void onConfirm(ConferenceUnlockWindow dialog);
    }
}
