/*
 * Keeps a single clear drawable and puts it in the end compound slot only while the field is
 * focused and non-empty, checking again on every focus change and text change. A touch released
 * over the end area while that slot is filled empties the text and notifies the listener, and the
 * edit text's own handling never sees that release.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field with a clear button at its end, shown while it is focused and has text.
 * Tapping the button empties the field and tells the OnClearTextClickListener.
 */
public class ClearEditText extends AppCompatEditText {
    public interface OnClearTextClickListener {
        void onClick();
    }

    private final Drawable mClearDrawable;
    private OnClearTextClickListener mOnClearTextClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative compound drawables is the end slot; a drawable set there in XML
        // becomes the clear icon, otherwise a grey circle 0.9 times the text size is made.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.GRAY);
            int size = (int) (getTextSize() * 0.9f);
            circle.setSize(size, size);
            end = circle;
        }
        // Relative compound drawables need their bounds set by the caller, and the bounds width is
        // also what onTouchEvent uses for the tap area.
        end.setBounds(0, 0, end.getIntrinsicWidth(), end.getIntrinsicHeight());
        mClearDrawable = end;
        // A view holds one focus listener, so a listener set on this field later replaces this one
        // and the icon then stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once at construction so that a field created with text but without focus starts
        // with no icon.
        updateClearIcon();
    }

    public void setOnClearTextClickListener(OnClearTextClickListener listener) {
        mOnClearTextClickListener = listener;
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and swaps only the end slot.
        setCompoundDrawablesRelative(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts when x is at least width minus right padding minus icon width: a 300-pixel
        // field with 16 padding and a 40-pixel icon takes releases at x >= 244. Only ACTION_UP is
        // checked, so the down and the moves still reach super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            // Emptying the text fires onTextChanged, which hides the icon again.
            setText("");
            if (mOnClearTextClickListener != null) {
                mOnClearTextClickListener.onClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
