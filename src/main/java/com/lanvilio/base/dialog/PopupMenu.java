/*
 * Builds and shows a drop-down popup list anchored to a view, where each row is inflated from a
 * shared item layout and stacked into one LinearLayout content view. Rows are added through the
 * Menu builder or the string and icon-font overloads before show() is called. Every row is tagged
 * with the next value of a running counter, so onClick can report the row's index to the
 * OnMenuItemClickListener and then close the popup. When dimming is enabled, show() lowers the
 * host activity window's alpha, and the dismiss callback set in the constructor restores it to
 * fully opaque.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.framework.YlCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class PopupMenu implements View.OnClickListener {

    /**
     * Index given to the next row added: each add method tags its row with the current value and
     * then increments it. Rows are therefore numbered 0, 1, 2 in the order they were added,
     * whichever overload added them; for example, three addMenu calls followed by a tap on the
     * third row report 2.
     */
    private AtomicInteger position = new AtomicInteger(0);

    private float mWindowAlpha = 0.7f; //1.0f表示不透明
    /**
     * Read both in show() and in the dismiss callback, so the value in force when the popup closes
     * decides whether the window alpha is put back to 1.
     */
    private boolean bDimmedWindow;
    private PopupWindow mPopupWindow;
    private LinearLayout mContentLayout;
    private View mAnchor;

    private OnMenuItemClickListener mOnMenuItemClickListener;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private Context mContext;

    public PopupMenu(Context context, View anchor) {
        this(context, anchor, R.layout.layout_popup_menu);
    }

    public PopupMenu(Context context, View anchor, int layoutId) {
        this.mContext = context;
        this.mAnchor = anchor;
        mPopupWindow = new PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // a tap outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // The root of the given layout must be a LinearLayout or this cast throws; every row added
        // later is appended to it as a child.
        mContentLayout = (LinearLayout) View.inflate(mContext, layoutId, null);
        mPopupWindow.setContentView(mContentLayout);
        // Runs on every dismissal, whether from a row click, dismiss(), an outside tap or the back
        // key. The user's listener is called first, then the window alpha is reset to 1 if dimming
        // is on.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
                if (bDimmedWindow) {
                    darkenBackground(1f);
                }
            }
        });
    }

    /**
     * Builds a row from a Menu, where a zero resource value (or -1 for gravity) leaves the item
     * layout's default in place. A null menu is ignored and uses up no index. The title resource
     * is applied without a check, so it must hold a valid string id.
     */
    public void addMenu(Menu menu) {
        if (menu != null) {
            View itemContainer = View.inflate(mContext, R.layout.layout_popup_menu_item, null);
            if (menu.getBackground() != 0) {
                itemContainer.setBackground(mContext.getResources()
                        .getDrawable(menu.getBackground()));
            }
            if (menu.getViewId() != 0) {
                itemContainer.setId(menu.getViewId());
            }
            TextView menuText = itemContainer.findViewById(R.id.menu_text);
            TextView iconFont = itemContainer.findViewById(R.id.icon_font);
            menuText.setText(menu.getTitleRes());
            if (menu.getGravity() != -1) {
                menuText.setGravity(menu.getGravity());
            }
            if (menu.getTextColor() != 0) {
                menuText.setTextColor(mContext.getResources().getColor(menu.getTextColor()));
            }
            menuText.setCompoundDrawablesWithIntrinsicBounds(menu.getIconLeftRes(), 0,
                    menu.getIconRightRes(), 0);
            // getDimensionPixelSize already converts the dimension to pixels, so the size is set
            // in raw pixel units to avoid scaling it a second time.
            if (menu.getTextSize() != 0) {
                menuText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimensionPixelSize(menu.getTextSize()));
            }
            // The icon-font view becomes visible only when an icon-font string is given; its
            // colour and size overrides apply only inside this branch.
            if (menu.getIconFontRes() != 0) {
                iconFont.setVisibility(View.VISIBLE);
                iconFont.setText(menu.getIconFontRes());
                if (menu.getIconFontTextColor() != 0) {
                    iconFont.setTextColor(mContext.getResources()
                            .getColor(menu.getIconFontTextColor()));
                }
                if (menu.getIconFontTextSize() != 0) {
                    iconFont.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            mContext.getResources().getDimensionPixelSize(menu.getIconFontTextSize()));
                }
            }
            mContentLayout.addView(itemContainer);
            // The index is stored as a boxed Integer and onClick casts it back, so this tag must
            // not be replaced with a value of another type.
            itemContainer.setTag(position.get());
            itemContainer.setOnClickListener(this);
            position.incrementAndGet();
        }
    }

    /**
     * The int-title overloads resolve the string resource first and then delegate; this one uses
     * the default list-item selector as the background.
     */
    public void addMenuFont(int titleRes, int iconFontRes) {
        addMenuFont(mContext.getResources().getString(titleRes), iconFontRes,
                R.drawable.bs_list_item_selector);
    }

    public void addMenuFont(int titleRes, int iconFontRes, int backgroundRes) {
        addMenuFont(mContext.getResources().getString(titleRes), iconFontRes, backgroundRes);
    }

    public void addMenu(int titleRes, int iconLeftRes) {
        addMenu(mContext.getResources().getString(titleRes), iconLeftRes);
    }

    /**
     * Defaults: no right icon, the list-item selector as background, gravity left to the layout
     * (-1) and no text colour override (0).
     */
    public void addMenu(String title, int iconLeftRes) {
        addMenu(title, iconLeftRes, 0, R.drawable.bs_list_item_selector, -1, 0);
    }

    public void addMenu(int titleRes, int iconLeftRes, int backgroundRes) {
        addMenu(mContext.getResources().getString(titleRes), iconLeftRes, 0, backgroundRes, -1, 0);
    }

    public void addMenu(int titleRes, int iconLeftRes, int iconRightRes, int backgroundRes,
                        int gravity, int imgResId) {
        addMenu(mContext.getResources().getString(titleRes), iconLeftRes, iconRightRes, backgroundRes,
                gravity, imgResId);
    }

    /**
     * Unlike the Menu path, the background is applied unconditionally, so backgroundRes must be a
     * valid drawable id. imgResId is read as a colour resource for the title text, with 0 meaning
     * the layout's colour is kept.
     */
    public void addMenu(String title, int iconLeftRes, int iconRightRes, int backgroundRes,
                        int gravity, int imgResId) {
        View itemContainer = View.inflate(mContext, R.layout.layout_popup_menu_item, null);
        itemContainer.setBackground(mContext.getResources().getDrawable(backgroundRes));
        TextView menuText = itemContainer.findViewById(R.id.menu_text);
        menuText.setText(title);
        if (gravity != -1) {
            menuText.setGravity(gravity);
        }
        if (imgResId != 0) {
            menuText.setTextColor(mContext.getResources().getColor(imgResId));
        }
        menuText.setCompoundDrawablesWithIntrinsicBounds(iconLeftRes, 0, iconRightRes, 0);
        mContentLayout.addView(itemContainer);
        itemContainer.setTag(position.get());
        itemContainer.setOnClickListener(this);
        position.incrementAndGet();
    }

    /**
     * Shows an icon-font glyph instead of compound drawables. iconFontRes is a string resource set
     * as the glyph text, and any compound drawables from the item layout are cleared.
     */
    public void addMenuFont(String title, int iconFontRes, int backgroundRes) {
        View itemContainer = View.inflate(mContext, R.layout.layout_popup_menu_item, null);
        itemContainer.setBackground(mContext.getResources().getDrawable(backgroundRes));
        TextView menuText = itemContainer.findViewById(R.id.menu_text);
        TextView iconFont = itemContainer.findViewById(R.id.icon_font);
        iconFont.setVisibility(View.VISIBLE);
        menuText.setText(title);
        menuText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        iconFont.setText(iconFontRes);
        mContentLayout.addView(itemContainer);
        itemContainer.setTag(position.get());
        itemContainer.setOnClickListener(this);
        position.incrementAndGet();
    }

    /**
     * Sets the container drawn behind all rows, separate from each row's own background.
     */
    public void setBackground(int background) {
        if (mContentLayout != null) {
            mContentLayout.setBackgroundResource(background);
        }
    }

    /**
     * Takes effect at the next show() and only when dimming is on; a value of 1.0 leaves the
     * activity window unchanged.
     */
    public void setWindowAlpha(float alpha) {
        this.mWindowAlpha = alpha;
    }

    public void show() {
        show(0, 0);
    }

    /**
     * Offsets are in pixels, applied to the drop-down position below the anchor, and on API 19 and
     * later Gravity.BOTTOM is passed as well. Dimming is applied after the popup is shown; with
     * the default alpha of 0.7, the activity window is drawn at 70% opacity until the popup is
     * dismissed.
     */
    public void show(int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupWindow.showAsDropDown(mAnchor, xOffset, yOffset, Gravity.BOTTOM);
        } else {
            mPopupWindow.showAsDropDown(mAnchor, xOffset, yOffset);
        }
        if (bDimmedWindow) {
            darkenBackground(mWindowAlpha);
        }
    }

    /**
     * Changes the alpha of the host activity's own window and adds FLAG_DIM_BEHIND. The context
     * passed to the constructor must be a YlCompatActivity, or this cast throws whenever dimming
     * is on.
     */
    private void darkenBackground(float bgAlpha) {
        Window window = ((YlCompatActivity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * Guarded by isShowing, so a call while the popup is closed does nothing and does not fire the
     * dismiss callback.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The item callback runs before the popup closes, so it also runs before the dismiss listener
     * and before the window alpha is restored. The popup closes even when no item listener is set.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(position);
        }
        mPopupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    public void setDimmedWindow(boolean dimmedWindow) {
        bDimmedWindow = dimmedWindow;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    /**
     * Fluent description of one row for addMenu(Menu), where every setter returns this so that
     * calls can be chained. Unset int fields stay 0 and are skipped by addMenu, except gravity,
     * which starts at -1 so that any Gravity constant, including 0, counts as set.
     */
    public static class Menu {

        /**
         * Resource ids for text, drawables, colours and dimensions; they are resolved against the
         * popup's context only when the row is built.
         */
        private int mTitleRes;
        private int mIconLeftRes;
        private int mIconRightRes;
        private int mBackground;
        private int mGravity = -1;
        private int mTextColor;
        private int mTextSize;
        private int mViewId;
        private int mIconFontRes;
        private int mIconFontTextSize;
        private int mIconFontTextColor;

        public Menu setTitleRes(int mTitleRes) {
            this.mTitleRes = mTitleRes;
            return this;
        }

        public Menu setIconLeftRes(int mIconLeftRes) {
            this.mIconLeftRes = mIconLeftRes;
            return this;
        }

        public Menu setIconRightRes(int mIconRightRes) {
            this.mIconRightRes = mIconRightRes;
            return this;
        }

        public Menu setBackground(int mBackground) {
            this.mBackground = mBackground;
            return this;
        }

        public Menu setGravity(int mGravity) {
            this.mGravity = mGravity;
            return this;
        }

        public Menu setTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        public Menu setTextSize(int mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        public Menu setViewId(int mViewId) {
            this.mViewId = mViewId;
            return this;
        }

        public Menu setIconFontRes(int mIconFontRes) {
            this.mIconFontRes = mIconFontRes;
            return this;
        }

        public Menu setIconFontTextSize(int mIconFontTextSize) {
            this.mIconFontTextSize = mIconFontTextSize;
            return this;
        }

        public Menu setIconFontTextColor(int mIconFontTextColor) {
            this.mIconFontTextColor = mIconFontTextColor;
            return this;
        }

        public int getTitleRes() {
            return mTitleRes;
        }


        public int getIconLeftRes() {
            return mIconLeftRes;
        }


        public int getIconRightRes() {
            return mIconRightRes;
        }


        public int getBackground() {
            return mBackground;
        }

        public int getGravity() {
            return mGravity;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public int getTextSize() {
            return mTextSize;
        }

        public int getViewId() {
            return mViewId;
        }

        public int getIconFontRes() {
            return mIconFontRes;
        }

        public int getIconFontTextSize() {
            return mIconFontTextSize;
        }

        public int getIconFontTextColor() {
            return mIconFontTextColor;
        }
    }
}
