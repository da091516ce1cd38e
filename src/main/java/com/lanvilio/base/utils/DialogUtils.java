/*
 * Builds a loading dialog from a layout with an animated image and an optional tip text. The
 * animation starts when the dialog is created, not when it is shown, and a dismiss listener stops
 * it.
 */
package com.lanvilio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.R;

/**
 * 自定义Dialog工具类
 */
public class DialogUtils {

    /**
     * 创建加载对话框
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.bs_loading_dialog, null);
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        ImageView imageView = v.findViewById(R.id.image);
        // The drawable must implement Animatable, or the cast below throws ClassCastException.
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_loading));
        final Animatable anim = (Animatable) imageView.getDrawable();
        anim.start();
        TextView tipTextView = v.findViewById(R.id.tv_tip);

        // A null or empty msg hides the tip, so only the animated image shows.
        if (TextUtils.isEmpty(msg)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(msg);
        }

        Dialog loadingDialog = new Dialog(context, R.style.bs_loading_dialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Stops the animation on dismiss. Cancelling a dialog also dismisses it, so the animation
        // stops then too.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                anim.stop();
            }
        });
        return loadingDialog;
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        // Defaults to cancelable, so the back key can close it.
        return createLoadingDialog(context, msg, true);
    }

}
