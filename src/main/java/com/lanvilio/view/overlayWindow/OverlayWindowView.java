/*
 * Floating menu view that inflates a two-button layout into itself and reports taps on the left
 * and right buttons through OverlayMenuCallback. Its owner can turn clickability on or off for
 * both buttons and give both the same touch listener. Every attach, detach and visibility change
 * is reported to PUtils.screenCaptureMenu.
 */
package com.lanvilio.view.overlayWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvilio.ylservice.utils.PUtils;
import com.lanvilio.yltalk.R;

public class OverlayWindowView extends FrameLayout implements View.OnClickListener {
    private View mBtLeft;
    private View mBtRight;
    private OverlayMenuCallback mCallback;

    public OverlayWindowView(Context context) {
        this(context, null);
    }

    public OverlayWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the buttons are bound before any
     * setter can run.
     */
    public OverlayWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_overlay_menu, this, true);
        mBtLeft = findViewById(R.id.ll_left);
        mBtRight = findViewById(R.id.ll_right);

        // setOnClickListener also marks each button clickable, so clicks work until
        // setChildViewsClickable(false) is called.
        mBtLeft.setOnClickListener(this);
        mBtRight.setOnClickListener(this);
    }

    public void setCallback(OverlayMenuCallback callback) {
        mCallback = callback;
    }

    /**
     * This affects both buttons together; a non-clickable button does not turn a release into a
     * click.
     */
    public void setChildViewsClickable(boolean clickable) {
        mBtLeft.setClickable(clickable);
        mBtRight.setClickable(clickable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PUtils.screenCaptureMenu("[overlayWindow] onAttached To Window");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PUtils.screenCaptureMenu("[overlayWindow] onDetached From Window");
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        PUtils.screenCaptureMenu("[overlayWindow]", "Visibility -> " + (visibility == View.VISIBLE));
    }

    public void setChildViewsTouchListener(View.OnTouchListener listener) {
        mBtLeft.setOnTouchListener(listener);
        mBtRight.setOnTouchListener(listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps are ignored while no callback is set, and ids other than the two buttons are
        // ignored as well.
        if (mCallback != null) {
            if (id == R.id.ll_left) {
                mCallback.onLeftEvent();
            } else if (id == R.id.ll_right) {
                mCallback.onRightEvent();
            }
        }
    }

    public interface OverlayMenuCallback {
        void onLeftEvent();

        void onRightEvent();
    }
}
