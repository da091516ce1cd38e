/*
 * Drives a reusable title bar for an Activity or Fragment. One of the onCreateTitleView methods
 * either inflates the bar or finds it inside a content view, and initTitleView stores its child
 * views in fields, wires the default back and close actions, and links D-pad focus between the
 * left and right areas. Every later setter takes a location code and routes the call to the stored
 * view for that slot. Codes with no matching case are ignored, and most setters check their target
 * for null, so they do nothing if no bar was found.
 */
package com.lanvilio.base.framework.delegate;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.lanvilio.base.R;
import com.lanvilio.base.view.YLIconFontView;

public class YlTitleBarDelegate {

    /**
     * Location codes shared by all setters. No switch has a case for LOC_TOTAL, so passing it
     * changes nothing and getTitleBarView(int) returns null.
     */
    public static final int LOC_TOTAL = 0;
    public static final int LOC_LEFT = 1;
    public static final int LOC_RIGHT = 2;
    public static final int LOC_CENTER = 3;
    public static final int LOC_CLOSE = 4;


    /**
     * Used to inflate the layout, resolve resources, and run the default close and back actions;
     * the resource-based setters dereference it without a null check.
     */
    private Activity mActivity;
    private TextView mTextViewTitle;
    private RelativeLayout mLayoutLeft, mLayoutRight, mLayoutCenter;
    private TextView mTextViewLeft, mBtnClose;
    private ImageView mImageViewLeft, mImageViewRight;
    private YLIconFontView mIconFontLeft, mIconFontRight;
    private TextView mTextViewRight;
    private View mViewBlank;

    /**
     * Root of the bar, set only when initTitleView receives a non-null view; otherwise it stays
     * null along with every child field.
     */
    private View mTitleBarView;


    public YlTitleBarDelegate(Activity activity) {
        mActivity = activity;
    }

    /**
     * The host activity is read once, here, so the fragment should already be attached; a null
     * activity breaks inflation and every resource lookup later on.
     */
    public YlTitleBarDelegate(Fragment fragment) {
        mActivity = fragment.getActivity();
    }

    /**
     * Inflates with no parent, so the caller must add the returned view to its own hierarchy.
     */
    public View onCreateTitleView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bs_layout_title_bar, null, false);
        initTitleView(view);
        return view;
    }

    /**
     * Looks for the bar inside an existing layout. If no R.id.title_bar view exists, initTitleView
     * returns early, every field stays null, and null is returned.
     */
    public View onCreateTitleView(View contentView) {
        View view = contentView.findViewById(R.id.title_bar);
        initTitleView(view);
        return view;
    }

    /**
     * Must run before any setter has an effect, because all of them work through the fields
     * assigned here.
     */
    private void initTitleView(View contentView) {
        if (contentView == null) {
            return;
        }
        mTitleBarView = contentView;
        mTextViewTitle = contentView.findViewById(R.id.title);
        mLayoutCenter = contentView.findViewById(R.id.title_rl_center);
        mBtnClose = contentView.findViewById(R.id.btn_close);
        // The close button and the bs_blank spacer start hidden; setTitleBarVisibility(LOC_CLOSE,
        // ...) shows or hides both together.
        mBtnClose.setVisibility(View.GONE);
        mBtnClose.setOnClickListener(defaultClickListener);
        mViewBlank = contentView.findViewById(R.id.bs_blank);
        mViewBlank.setVisibility(View.GONE);

        mLayoutLeft = contentView.findViewById(R.id.title_rl_left);
        // By default a click on the left area runs the activity's back handling;
        // setTitleBarOnClickListener(LOC_LEFT, ...) replaces this.
        mLayoutLeft.setOnClickListener(defaultClickListener);
        mTextViewLeft = contentView.findViewById(R.id.left_tv);
        mIconFontLeft = contentView.findViewById(R.id.left_tv_icon);
        mImageViewLeft = contentView.findViewById(R.id.left_btn);

        // On key-up, centre triggers a click and right moves focus to the right area. It returns
        // true for every key-up, even keys with no case, so none of them reach other handlers;
        // key-down events return false and pass on.
        mLayoutLeft.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            mLayoutLeft.performClick();
                            break;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // mLayoutRight is assigned later in this method, but the listener only
                            // runs on a key event, after init has finished.
                            mLayoutRight.requestFocus();
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        // Gives the left area initial focus so D-pad users start on the back control.
        mLayoutLeft.requestFocus();


        mLayoutRight = contentView.findViewById(R.id.title_rl_right);
        mTextViewRight = contentView.findViewById(R.id.right_tv);
        mIconFontRight = contentView.findViewById(R.id.right_tv_icon);
        mImageViewRight = contentView.findViewById(R.id.right_btn);
        // Because the right area is not focusable, requestFocus on it from the left listener has
        // no effect until it is made focusable.
        mLayoutRight.setFocusable(false);

        // Mirrors the left listener: centre clicks, left moves focus back, and every key-up is
        // consumed.
        mLayoutRight.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            mLayoutRight.performClick();
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            mLayoutLeft.requestFocus();
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }


    public void setTitle(CharSequence title) {
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(title);
        }
    }

    public void setTitle(int resId) {
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(resId);
        }
    }


    /**
     * Initialised with the object, before the constructor body, so it is ready when initTitleView
     * attaches it. It dispatches by view id: close finishes the activity, and the left area calls
     * onBackPressed. Unlike the close branch, the back branch does not check mActivity for null.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.btn_close) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            } else if (id == R.id.title_rl_left) {
                mActivity.onBackPressed();
            }
        }
    };


    /**
     * Replaces the default listener for that slot. For example, setting LOC_LEFT means back is no
     * longer called unless the new listener calls it. LOC_CENTER targets the title text view, not
     * the centre layout.
     */
    public void setTitleBarOnClickListener(int loc, View.OnClickListener l) {
        View v = null;
        switch (loc) {
            case LOC_LEFT:
                v = mLayoutLeft;
                break;
            case LOC_CENTER:
                v = mTextViewTitle;
                break;
            case LOC_RIGHT:
                v = mLayoutRight;
                break;
            case LOC_CLOSE:
                v = mBtnClose;
                break;
        }

        if (v != null) {
            v.setOnClickListener(l);
        }
    }

    public void setTitleBarTextSize(int loc, int resId) {
        // The dimension is read before the switch, so an invalid resId fails even for an unknown
        // loc. getDimensionPixelOffset truncates the value, for example 17.5px becomes 17, and it
        // is applied in raw pixels so no further scaling happens.
        int size = mActivity.getResources().getDimensionPixelOffset(resId);
        switch (loc) {
            case LOC_LEFT:
                if (mTextViewLeft != null) mTextViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                break;
            case LOC_CENTER:
                if (mTextViewTitle != null) mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                break;
            case LOC_RIGHT:
                if (mTextViewRight != null) mTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                break;
            case LOC_CLOSE:
                if (mBtnClose != null) mBtnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                break;
        }
    }

    /**
     * Resolves the string through the activity and then follows the CharSequence overload's
     * routing.
     */
    public void setTitleBarText(int loc, int resID) {
        setTitleBarText(loc, mActivity.getString(resID));
    }

    public void setTitleBarText(int loc, CharSequence text) {
        switch (loc) {
            case LOC_LEFT:
                if (mTextViewLeft != null) mTextViewLeft.setText(text);
                break;
            case LOC_CENTER:
                // Goes through setTitle, which does its own null check on the title view.
                setTitle(text);
                break;
            case LOC_RIGHT:
                if (mTextViewRight != null) mTextViewRight.setText(text);
                break;
            case LOC_CLOSE:
                if (mBtnClose != null) mBtnClose.setText(text);
                break;
        }
    }

    /**
     * Only the left and right icon-font views exist, so LOC_CENTER and LOC_CLOSE are ignored here
     * and in the other icon-font methods.
     */
    public void setTitleBarIconFont(int loc, String iconFont) {
        switch (loc) {
            case LOC_LEFT:
                if (mIconFontLeft != null) {
                    mIconFontLeft.setText(iconFont);
                }
                break;
            case LOC_RIGHT:
                if (mIconFontRight != null) {
                    mIconFontRight.setText(iconFont);
                }
                break;
        }
    }

    public void setTitleBarIconFont(int loc, @StringRes int iconFont) {
        switch (loc) {
            case LOC_LEFT:
                if (mIconFontLeft != null) {
                    mIconFontLeft.setText(iconFont);
                }
                break;
            case LOC_RIGHT:
                if (mIconFontRight != null) {
                    mIconFontRight.setText(iconFont);
                }
                break;
        }
    }

    public void setTitleBarIconFontVisibility(int loc, int visibility) {
        switch (loc) {
            case LOC_LEFT:
                if (mIconFontLeft != null) {
                    mIconFontLeft.setVisibility(visibility);
                }
                break;
            case LOC_RIGHT:
                if (mIconFontRight != null) {
                    mIconFontRight.setVisibility(visibility);
                }
                break;
        }
    }

    public void setTitleBarIconFontColorStateList(int loc, @ColorRes int resId) {
        // Turns the colour resource into a state list so pressed and disabled states can tint the
        // icon differently.
        setTitleBarIconFontColorStateList(loc, mActivity.getResources().getColorStateList(resId));
    }

    public void setTitleBarIconFontColorStateList(int loc, ColorStateList colors) {
        switch (loc) {
            case LOC_LEFT:
                if (mIconFontLeft != null) {
                    mIconFontLeft.setTextColor(colors);
                }
                break;
            case LOC_RIGHT:
                if (mIconFontRight != null) {
                    mIconFontRight.setTextColor(colors);
                }
                break;
        }
    }

    /**
     * removeAllViews discards the default children of that area. The stored fields such as
     * mTextViewLeft, mImageViewLeft and mIconFontLeft still refer to the removed views, so later
     * setters for that slot change views that are no longer shown. The left and right areas keep
     * their key and click listeners.
     */
    public void setTitleBarView(int loc, View view) {
        switch (loc) {
            case LOC_LEFT:
                if (mLayoutLeft != null) {
                    mLayoutLeft.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mLayoutLeft.addView(view, params);
                }
                break;

            case LOC_RIGHT:
                if (mLayoutRight != null) {
                    mLayoutRight.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mLayoutRight.addView(view, params);
                }
                break;

            case LOC_CENTER:
                if (mLayoutCenter != null) {
                    mLayoutCenter.removeAllViews();
                    // The centre replacement fills the whole area, while the left and right
                    // replacements wrap their width and fill only the height.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mLayoutCenter.addView(view, params);
                }
                break;
        }
    }

    /**
     * LOC_CENTER targets only the title text, not the centre layout.
     */
    public void setTitleBarVisibility(int loc, int visibility) {
        View v = null;
        switch (loc) {
            case LOC_LEFT:
                v = mLayoutLeft;
                break;
            case LOC_CENTER:
                v = mTextViewTitle;
                break;
            case LOC_RIGHT:
                v = mLayoutRight;
                break;
            case LOC_CLOSE:
                v = mBtnClose;
                // The spacer's visibility is set without checking its current state, so it always
                // follows the close button's requested state.
                if (mViewBlank != null) {
                    mViewBlank.setVisibility(visibility);
                }
                break;
        }
        // Skips the call when the view already has the requested visibility.
        if (v != null && visibility != v.getVisibility()) {
            v.setVisibility(visibility);
        }
    }

    public void setTitleBarEnabled(int loc, boolean enabled) {
        View v = null;
        switch (loc) {
            case LOC_LEFT:
                v = mLayoutLeft;
                break;
            case LOC_CENTER:
                v = mTextViewTitle;
                break;
            case LOC_RIGHT:
                v = mLayoutRight;
                break;
            case LOC_CLOSE:
                v = mBtnClose;
                break;
        }
        if (v != null) {
            v.setEnabled(enabled);
        }
    }

    public void setTitleBarTextColor(int loc, int color) {
        switch (loc) {
            case LOC_LEFT:
                if (mTextViewLeft != null) mTextViewLeft.setTextColor(color);
                break;
            case LOC_CENTER:
                if (mTextViewTitle != null) mTextViewTitle.setTextColor(color);
                break;
            case LOC_RIGHT:
                if (mTextViewRight != null) mTextViewRight.setTextColor(color);
                break;
            case LOC_CLOSE:
                if (mBtnClose != null) mBtnClose.setTextColor(color);
                break;
        }
    }

    public void setTitleBarTextColorStateList(int loc, @ColorRes int resId) {
        setTitleBarTextColorStateList(loc, mActivity.getResources().getColorStateList(resId));
    }

    public void setTitleBarTextColorStateList(int loc, ColorStateList colors) {
        switch (loc) {
            case LOC_LEFT:
                if (mTextViewLeft != null) mTextViewLeft.setTextColor(colors);
                break;
            case LOC_CENTER:
                if (mTextViewTitle != null) mTextViewTitle.setTextColor(colors);
                break;
            case LOC_RIGHT:
                if (mTextViewRight != null) mTextViewRight.setTextColor(colors);
                break;
            case LOC_CLOSE:
                if (mBtnClose != null) mBtnClose.setTextColor(colors);
                break;
        }
    }

    /**
     * Null for either drawable clears the icon or background. The LOC_RIGHT case needs no break
     * because it is the last case.
     */
    public void setTitleBarDrawable(int loc, Drawable icon, Drawable backgroud) {
        switch (loc) {
            case LOC_LEFT:
                if (mImageViewLeft != null) {
                    mImageViewLeft.setImageDrawable(icon);
                    mImageViewLeft.setBackgroundDrawable(backgroud);
                }
                break;
            case LOC_RIGHT:
                if (mImageViewRight != null) {
                    mImageViewRight.setImageDrawable(icon);
                    mImageViewRight.setBackgroundDrawable(backgroud);
                }
        }
    }

    public void setTitleBarDrawable(int loc, @DrawableRes int iconid, @DrawableRes int bgid) {
        // An id of 0 or less becomes null, which clears that part. For example, (LOC_LEFT,
        // R.drawable.x, 0) sets the left icon and removes its background.
        setTitleBarDrawable(loc, iconid > 0 ? mActivity.getResources().getDrawable(iconid) : null, bgid > 0 ? mActivity.getResources().getDrawable(bgid) : null);
    }

    /**
     * Sets only the view's clickable flag. Any listener set earlier stays attached.
     */
    public void setTitleBarClickable(int loc, boolean clickable) {
        View v = null;
        switch (loc) {
            case LOC_LEFT:
                v = mLayoutLeft;
                break;
            case LOC_CENTER:
                v = mTextViewTitle;
                break;
            case LOC_RIGHT:
                v = mLayoutRight;
                break;
            case LOC_CLOSE:
                v = mBtnClose;
                break;
        }
        if (v != null) {
            v.setClickable(clickable);
        }
    }

    /**
     * 获取view
     */
    public View getTitleBarView(int loc) {
        // Unlike the setters, LOC_CENTER here returns the centre container rather than the title
        // text; use getTitleTextView for the text.
        View v = null;
        switch (loc) {
            case LOC_LEFT:
                v = mLayoutLeft;
                break;
            case LOC_CENTER:
                v = mLayoutCenter;
                break;
            case LOC_RIGHT:
                v = mLayoutRight;
                break;
            case LOC_CLOSE:
                v = mBtnClose;
                break;
        }
        return v;
    }

    /**
     * 获取titleview
     */
    public TextView getTitleTextView(){
        return mTextViewTitle;
    }

    /**
     * 获取titlebar view
     */
    public View getTitleBarView(){
        // Null if the bar could not be found during creation.
        return mTitleBarView;
    }

}
