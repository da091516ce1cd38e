/*
 * Badge that styles itself entirely in code. Every size is in dp and becomes pixels by multiplying
 * by the screen density, so it needs no XML attributes.
 */
package com.lanvilio.module.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread badge: white text on a red rounded background; without text it is a small red dot.
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFF44336"));
        // With density 2, the radius is 18 px and the minimum size is 16 px. An empty badge
        // therefore stays a round dot, and text stretches it into a pill.
        background.setCornerRadius(9 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (8 * density));
        setMinHeight((int) (8 * density));
        int padding = (int) (4 * density);
        // Only horizontal padding is set, so the badge height stays close to one line of 10 sp
        // text.
        setPadding(padding, 0, padding, 0);
    }
}
