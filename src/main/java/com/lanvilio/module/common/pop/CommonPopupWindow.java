/*
 * Pop-up window built from an inflated layout. The Builder collects a layout id, a size and a
 * ViewInterface, and create() then inflates and measures the layout, builds the window and passes
 * the view to the ViewInterface. setView must come before create(), because create() inflates
 * whatever id is stored. Width and height default to WRAP_CONTENT, so getWidth and getHeight fall
 * back to the size measured in create().
 */
package com.lanvilio.module.common.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup built from a layout: the Builder inflates it, sizes the window and hands the view to a
 * ViewInterface so the caller can wire its children. Touching outside dismisses it.
 */
public class CommonPopupWindow extends PopupWindow {
    private final View mContentView;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View contentView, int width, int height) {
        // The last argument makes the window focusable, so it takes key input and a back press
        // closes it.
        super(contentView, width, height, true);
        mContentView = contentView;
        // A transparent drawable gives the window a background without changing the layout's own
        // look; outside-touch dismissal depends on the window having a background on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * The measured height of the content when the window wraps it, so callers can place the popup
     * above an anchor.
     */
    @Override
    public int getHeight() {
        // For a wrapping window, super returns the WRAP_CONTENT constant (-2), not a pixel size,
        // so the measured height is reported instead. For example, -2 becomes a measured 120 px.
        // This only holds because create() measured the view first.
        int height = super.getHeight();
        return height == ViewGroup.LayoutParams.WRAP_CONTENT ? mContentView.getMeasuredHeight() : height;
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        return width == ViewGroup.LayoutParams.WRAP_CONTENT ? mContentView.getMeasuredWidth() : width;
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutResId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface mViewInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            mViewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            // UNSPECIFIED specs let the content take its natural size, so its measured width and
            // height are ready before the window is shown.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            CommonPopupWindow window = new CommonPopupWindow(view, mWidth, mHeight);
            if (mViewInterface != null) {
                // This runs after the window exists and gets only the view and the layout id, so a
                // caller can reuse one ViewInterface for several layouts.
                mViewInterface.getChildView(view, mLayoutResId);
            }
            return window;
        }
    }
}
