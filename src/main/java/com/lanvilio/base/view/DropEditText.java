/*
 * Builds an input box with an inner EditText, a drop arrow (an icon-font view or an image), a
 * delete button, and a separately inflated popup view holding a ListView and a "clear all" row.
 * The constructor reads the XML attributes into fields, and onFinishInflate applies them to the
 * child views and wires up the listeners. setAdapter must be called before the drop-down works: it
 * creates the PopupWindow, and onClick returns early while mAdapter is null. Tapping the arrow
 * sizes the popup and shows it under the control, and so does tapping the text when the box is not
 * editable. Picking a row copies its text into the EditText, records the position and notifies the
 * DropEditListener, while text and focus changes decide whether the delete button is shown.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

/**
 * 可下拉的自定义输入框
 */
public class DropEditText extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    private String TAG = "DropEditText";

    private ImageView mDropImage;

    private EditText mEditText;

    /**
     * Starts true and is kept in step by the EditText focus listener; onTextChanged toggles the
     * delete button only while it is true.
     */
    private boolean mHasFocus = true;

    private TextView mTvClearAll;
    private ImageView mDeleteImage;

    /**
     * Null until setAdapter runs; onClick, getSelectItem and getTvClearAllHeight all check it
     * before use.
     */
    public BaseAdapter mAdapter;

    /**
     * 显示下拉菜单的标记引用
     */
    private YLIconFontView mDropFontView;
    /**
     * Starts at 0, so getSelectItem returns the first row even before any row has been picked, as
     * long as the adapter has at least one row.
     */
    private int mLastSelectPosition = 0;
    private View mLayout;
    private ListView mListView;
    /**
     * Created in setAdapter; setPopWindowSize, showPopWindow and onItemClick use it without a null
     * check, so they rely on setAdapter having run first.
     */
    public PopupWindow mPopup;
    private DropEditListener mDropEditListener;
    /**
     * Inflated without a parent, so it is never part of this layout and is only shown as the
     * content of mPopup.
     */
    private View mPopView;
    /**
     * mPopupItemHeight:每行条目的高度
     * mMaxPopupItemCount：默认最多能显示的行数
     */
    public int mPopupItemHeight, mMaxPopupItemCount;
    /**
     * mIconFontDropUp：下拉菜单弹起时图标的Code
     * mIconFontDropDown：下拉菜单没有弹起时图标的Code
     * 可以在xml中设置此属性，点击下拉弹出是切换此图标
     * mDrawableXXX：为了兼容而使用的图标控件，根据图标字体是否设置进行显示或隐藏
     */
    private int mIconFontDropUp, mIconFontDropDown, mDrawableDown, mDrawableUp;
    /**
     * 下拉模式，从xml的dropMode属性读取
     */
    private int mDropMode;
    /**
     * 以下属性直接设置在EditText
     */
    private int mMaxLength, mEditInputType;
    private float mTextSize;
    private int mEdPadding, mEdPaddingLeft, mEdPaddingRight, mEdPaddingTop, mEdPaddingBottom, mTextColor;
    /**
     * 是否可以输入：true,可以输入；false,不可以输入
     */
    private boolean mEditable;
    private String mDigits;

    /**
     * 控件背景
     */
    private int mBackground;

    /**
     * EditText左侧的icon
     */
    private int mLeftDrawable;
    /**
     * EditText文字和icon之间的padding
     */
    private int mDrawablePadding;

    /**
     * 清除输入内容的图标
     */
    private int mDeleteDrawable;

    /**
     * 提示语
     */
    private String mHit;

    private InputMethodManager imm;

    public DropEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview, inflation and attribute reading are skipped and every
        // field keeps its default.
        if (isInEditMode()) return;
        // Passing this as the root attaches the inflated children directly to this FrameLayout,
        // and inflate then returns this, so mLayout refers to this view.
        mLayout = LayoutInflater.from(context).inflate(R.layout.bs_edit_layout, this);
        mPopView = LayoutInflater.from(context).inflate(R.layout.bs_dropedit_popview, null);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DropEditText, defStyle, 0);
        // Each popup row defaults to 120 pixels when popupItemHeight is not set in XML.
        mPopupItemHeight = attributes.getDimensionPixelSize(R.styleable.DropEditText_popupItemHeight, 120);
        // 0 means no cap; setPopWindowSize then sizes the popup for every adapter row.
        mMaxPopupItemCount = attributes.getInt(R.styleable.DropEditText_maxPopupItemCount, 0);
        mIconFontDropUp = attributes.getResourceId(R.styleable.DropEditText_iconFontDropUp, 0);
        mIconFontDropDown = attributes.getResourceId(R.styleable.DropEditText_iconFontDropDown, 0);
        mDrawableDown = attributes.getResourceId(R.styleable.DropEditText_drawableDropDown, R.drawable.bs_icon_input_arrow_down);
        mDrawableUp = attributes.getResourceId(R.styleable.DropEditText_drawableDropUp, R.drawable.bs_icon_input_arrow_up);
        mDropMode = attributes.getInt(R.styleable.DropEditText_dropMode, 0);
        // 0 means no length filter is installed in onFinishInflate.
        mMaxLength = attributes.getInt(R.styleable.DropEditText_android_maxLength, 0);
        mEditInputType = attributes.getInt(R.styleable.DropEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        // getDimension returns pixels, and onFinishInflate applies the value with COMPLEX_UNIT_PX,
        // so the fallback of 15 means 15 pixels rather than 15 sp.
        mTextSize = attributes.getDimension(R.styleable.DropEditText_android_textSize, 15);
        mEdPadding = attributes.getDimensionPixelSize(R.styleable.DropEditText_editor_padding, 0);
        mEdPaddingLeft = attributes.getDimensionPixelSize(R.styleable.DropEditText_editor_paddingLeft, 0);
        mEdPaddingRight = attributes.getDimensionPixelSize(R.styleable.DropEditText_editor_paddingRight, 0);
        mEdPaddingTop = attributes.getDimensionPixelSize(R.styleable.DropEditText_editor_paddingTop, 0);
        mEdPaddingBottom = attributes.getDimensionPixelSize(R.styleable.DropEditText_editor_paddingBottom, 0);
        mTextColor = attributes.getColor(R.styleable.DropEditText_android_textColor, 0xFF4D4D4D);
        mEditable = attributes.getBoolean(R.styleable.DropEditText_android_editable, true);
        mDigits = attributes.getString(R.styleable.DropEditText_android_digits);
        mBackground = attributes.getResourceId(R.styleable.DropEditText_android_background, R.drawable.bs_setting_input_bg_normal);
        mLeftDrawable = attributes.getResourceId(R.styleable.DropEditText_android_drawableLeft, 0);
        mDrawablePadding = attributes.getDimensionPixelOffset(R.styleable.DropEditText_android_drawablePadding, 0);
        mDeleteDrawable = attributes.getResourceId(R.styleable.DropEditText_deleteDrawable, R.drawable.bs_btn_setting_input_delete);

        int width = getContext().getResources().getDimensionPixelSize(R.dimen.bs_dropedit_clear_btn_width);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.bs_dropedit_clear_btn_height);
        Drawable background = getResources().getDrawable(mDrawableDown);
        background.setBounds(0, 0, width, height);

        // The hint is read before recycle, because the TypedArray must not be used after it has
        // been recycled.
        mHit = attributes.getString(R.styleable.DropEditText_android_hint);
        attributes.recycle();

        imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML全部加载完成后调用此方法。在其中完成EditText的数据加载和相关设置
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEditText = (EditText) mLayout.findViewById(R.id.dropview_edit);

        mDropFontView = (YLIconFontView) findViewById(R.id.drop);
        mDropImage = (ImageView) mLayout.findViewById(R.id.drop_image);
        // A non-zero drop-down icon-font code shows the font view and hides the image arrow;
        // otherwise only the image arrow is visible.
        if (mIconFontDropDown != 0) {
            mDropFontView.setText(mIconFontDropDown);
            mDropFontView.setVisibility(View.VISIBLE);
            mDropImage.setVisibility(View.GONE);
        } else {
            mDropFontView.setVisibility(View.GONE);
            mDropImage.setVisibility(View.VISIBLE);
        }
        mDropFontView.setOnClickListener(this);
        mDropImage.setBackgroundResource(mDrawableDown);
        mDeleteImage = (ImageView) mLayout.findViewById(R.id.delete);
        mListView = (ListView) mPopView.findViewById(R.id.list_view);
        mTvClearAll = (TextView) mPopView.findViewById(R.id.tv_clear_all);
        // Gives the clear-all row the same height as a list row, which is the amount
        // getTvClearAllHeight adds to the popup height.
        ViewGroup.LayoutParams tvClearAllLp = mTvClearAll.getLayoutParams();
        tvClearAllLp.height = mPopupItemHeight;
        mTvClearAll.setLayoutParams(mTvClearAll.getLayoutParams());
        mTvClearAll.setOnClickListener(this);
        mDeleteImage.setOnClickListener(this);
        if (mDeleteDrawable != 0) {
            mDeleteImage.setBackgroundResource(mDeleteDrawable);
        }
        setBackgroundResource(mBackground);
        // When editable, the click reaches onClick, but none of its branches match an editable
        // EditText, so tapping the text opens nothing. When not editable, the click is forwarded
        // to the image arrow, so tapping the text toggles the list.
        if (mEditable) {
            mEditText.setOnClickListener(this);
        } else {
            mEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDropImage.performClick();
                }
            });
        }

        mEditText.setTextColor(mTextColor);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // Focusability follows the editable flag, so a read-only box never raises the keyboard.
        mEditText.setFocusable(mEditable);
        mEditText.setFocusableInTouchMode(mEditable);
        mEditText.setInputType(mEditInputType);

        mEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(mLeftDrawable, 0, 0, 0);
        mEditText.setCompoundDrawablePadding(mDrawablePadding);

        if (mMaxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        // Each side uses its own editor padding unless that is 0, in which case the general
        // editor_padding applies. For example, padding 8 with paddingLeft 0 gives a left padding
        // of 8, while paddingLeft 4 gives 4, so an explicit 0 cannot override the general value.
        int pL = mEdPaddingLeft == 0 ? mEdPadding : mEdPaddingLeft;
        int pR = mEdPaddingRight == 0 ? mEdPadding : mEdPaddingRight;
        int pB = mEdPaddingBottom == 0 ? mEdPadding : mEdPaddingBottom;
        int pT = mEdPaddingTop == 0 ? mEdPadding : mEdPaddingTop;
        mEditText.setPadding(pL, pT, pR, pB);
        // A non-empty digits string limits typed characters to exactly that set.
        if (!TextUtils.isEmpty(mDigits)) {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(mDigits));
        }

        if (!TextUtils.isEmpty(mHit)) {
            mEditText.setHint(mHit);
        }

        mDropImage.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mEditText.addTextChangedListener(this);
        // The subclass hook runs before mHasFocus is updated. The delete button is shown only
        // while the field is focused and not empty.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onEditTextFocusChange(hasFocus);
                mHasFocus = hasFocus;
                if (hasFocus && mEditText.getText().length() > 0) {
                    mDeleteImage.setVisibility(View.VISIBLE);
                } else {
                    mDeleteImage.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Shows or hides only the image arrow; the icon-font arrow is left unchanged.
     */
    public void setDropImageVisibility(boolean visibility) {
        if (mDropImage == null) return;

        if (visibility) {
            mDropImage.setVisibility(VISIBLE);
        } else {
            mDropImage.setVisibility(GONE);
        }
    }

    /**
     * Toggles only the icon-font arrow, unlike setDropIconFontVisibility below, which also
     * switches the image arrow to the opposite state.
     */
    public void setDropIconfontVisibility(boolean visibility) {
        if (mDropFontView == null) return;

        if (visibility){
            mDropFontView.setVisibility(VISIBLE);
        } else {
            mDropFontView.setVisibility(GONE);
        }
    }

    /**
     * Only stores the code; it is applied the next time the popup opens or is dismissed, not
     * immediately.
     */
    public void setIconFontDropDown(int iconCode) {
        this.mIconFontDropDown = iconCode;
    }

    public void setIconFontDropUp(int iconCode) {
        this.mIconFontDropUp = iconCode;
    }


    public void setDropIconFontVisibility(boolean visibility) {
        if (mDropFontView == null) return;

        if (visibility) {
            mDropFontView.setVisibility(VISIBLE);
            mDropImage.setVisibility(GONE);
        } else {
            mDropFontView.setVisibility(GONE);
            mDropImage.setVisibility(VISIBLE);
        }
    }


    /**
     * @param adapter 需要在此设置用于显示下拉列表的适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        // Each call builds a new PopupWindow around the same mPopView. Making it focusable lets it
        // take the back key and touches outside it, and the transparent background is what lets an
        // outside touch dismiss it.
        mAdapter = adapter;
        mPopup = new PopupWindow(mPopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setFocusable(true);
        mListView.setAdapter(adapter);
        // Every way of closing the popup passes through here: an item click, a toggle tap,
        // clear-all, hidePopup or an outside touch. That restores the down-arrow icons.
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mIconFontDropDown != 0) {
                    mDropFontView.setText(mIconFontDropDown);
                    mDropFontView.setVisibility(VISIBLE);
                } else {
                    mDropFontView.setVisibility(GONE);
                }
                mDropImage.setBackgroundResource(mDrawableDown);
            }
        });
    }

    /**
     * 设置下拉列表的大小。在adapter数据源改变且控件可见时调用此方法才能正确显示
     */
    public void setPopWindowSize() {
        // Width always equals this control's width, so it must be called after layout, when
        // getWidth is no longer 0. The number of rows is capped at mMaxPopupItemCount when that is
        // positive, and the clear-all height is added. For example, with a cap of 3, rows of 120
        // and a visible clear-all row: 5 items give 3*120+120=480, and 2 items give 2*120+120=360.
        // A showing popup is resized in place; otherwise the size is set for the next show.
        if (mPopup.isShowing()) {
            if (mMaxPopupItemCount > 0) {
                if (mAdapter.getCount() > mMaxPopupItemCount) {
                    mPopup.update(getWidth(), mMaxPopupItemCount * mPopupItemHeight + getTvClearAllHeight());
                } else {
                    mPopup.update(getWidth(), mAdapter.getCount() * mPopupItemHeight + getTvClearAllHeight());
                }
            } else {
                mPopup.update(getWidth(), mAdapter.getCount() * mPopupItemHeight + getTvClearAllHeight());
            }
        } else {
            mPopup.setWidth(getWidth());
            if (mMaxPopupItemCount > 0) {
                if (mAdapter.getCount() > mMaxPopupItemCount) {
                    mPopup.setHeight(mMaxPopupItemCount * mPopupItemHeight + getTvClearAllHeight());
                } else {
                    mPopup.setHeight(mAdapter.getCount() * mPopupItemHeight + getTvClearAllHeight());
                }
            } else {
                mPopup.setHeight(mAdapter.getCount() * mPopupItemHeight + getTvClearAllHeight());
            }
        }
    }

    /**
     * 设置下拉列表事件监听器
     *
     * @param dropEditListener
     */
    public void setDropEditListener(DropEditListener dropEditListener) {
        this.mDropEditListener = dropEditListener;
    }

    /**
     * 获取选中的条目
     *
     * @return 已选条目的Object对象，交由使用者自定义类型转换
     */
    public Object getSelectItem() {
        // The position may be stale after the adapter data shrinks, so it is bounds-checked
        // against the current count and null is returned when it is out of range.
        if (mAdapter != null && mLastSelectPosition < mAdapter.getCount()) {
            return mAdapter.getItem(mLastSelectPosition);
        }
        return null;
    }

    /**
     * 获取选中条目的position，未选中条目时返回0
     *
     * @return
     */
    public int getLastSelectPosition() {
        return mLastSelectPosition;
    }

    /**
     * 获取EditText的文本内容
     *
     * @return EditText的String文本
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        // A null string is ignored. Any other text goes through onTextChanged, which notifies the
        // listener and updates the delete button.
        if(text == null) return;
        mEditText.setText(text);
    }

    /**
     * 设置是否可编辑
     *
     * @param isEditable 是否可编辑EditText：true，可以；false，不可以
     */
    public void setEditable(boolean isEditable) {
        // Turning editing off hides the delete button and makes a tap on the text open the list.
        // Turning it back on removes the click listener, so the list is then reachable only
        // through the arrow.
        mEditable = isEditable;
        if (!mEditable) {
            mDeleteImage.setVisibility(View.GONE);
            mEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDropImage.performClick();
                }
            });
        } else {
            mEditText.setOnClickListener(null);
        }
        mEditText.setFocusable(mEditable);
        mEditText.setFocusableInTouchMode(mEditable);
    }

    public void hidePopup() {
        // Does nothing when no adapter has been set yet or when the popup is already hidden.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Until setAdapter is called, every click here is ignored, including the delete button and
        // clear-all.
        if (mAdapter == null) {
            return;
        }

        // The icon-font arrow, the image arrow and a read-only EditText all act as a toggle: they
        // close the popup if it is showing and open it otherwise.
        if (v.getId() == R.id.drop || v.getId() == R.id.drop_image || (v == mEditText && !mEditable)) {
            /*
             * 获取焦点后，弹出软键盘，遮挡住PopupWindow，需要隐藏软键盘
             */
            if (mPopup.isShowing()) {
                mPopup.dismiss();
            } else {
                // onWindowShow fires before the popup actually appears. On the delayed path it
                // still fires even if the view is hidden by the time the delay ends and nothing is
                // shown.
                if (mDropEditListener != null)
                    mDropEditListener.onWindowShow();
                // While the soft keyboard is active and not fullscreen, the popup waits 300 ms,
                // then hides the keyboard before showing the list. isShown is checked again
                // because the view may have been hidden during the delay.
                if (imm.isActive() && !imm.isFullscreenMode()) {//软键盘处于激活状态时，先延时隐藏键盘再显示下拉列表
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YLog.i(TAG, "DropEditText isAttachedToWindow " + isShown());
                            if (isShown()) {
                                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                if (mIconFontDropUp != 0) {
                                    mDropFontView.setText(mIconFontDropUp);
                                    mDropFontView.setVisibility(VISIBLE);
                                } else {
                                    mDropFontView.setVisibility(GONE);
                                }
                                mDropImage.setBackgroundResource(mDrawableUp);
                                setPopWindowSize();
                                showPopWindow();
                            }
                        }
                    }, 300);
                } else {
                    /*
                     * 软键盘未激活时直接显示下拉列表
                     */
                    YLog.i(TAG, "DropEditText isAttachedToWindow " + isAttachedToWindow());
                    // showAsDropDown needs the anchor attached to a window, so the popup is shown
                    // only when it is.
                    if (isAttachedToWindow()){
                        if (mIconFontDropUp != 0) {
                            mDropFontView.setText(mIconFontDropUp);
                            mDropFontView.setVisibility(VISIBLE);
                        } else {
                            mDropFontView.setVisibility(GONE);
                        }
                        mDropImage.setBackgroundResource(mDrawableUp);
                        setPopWindowSize();
                        showPopWindow();
                    }
                }
            }
        } else if (v.getId() == R.id.delete) {
            // Clearing the text goes through onTextChanged, which hides the delete button again
            // because the length is now 0.
            mEditText.setText("");
        } else if (v.getId() == R.id.tv_clear_all) {
            // Only closes the popup and notifies the listener; the adapter data is not touched
            // here.
            mPopup.dismiss();
            if (mDropEditListener != null) {
                mDropEditListener.onClearAll();
            }
        }
    }


    public void showPopWindow() {
        // Anchored to this view with no offset, so the popup's top-left corner sits at this
        // control's bottom-left corner.
        mPopup.showAsDropDown(this, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's toString() becomes the text, and setText fires onTextChange before the
        // listener's onItemClick. The cursor is moved to the end, and the position is stored for
        // getSelectItem.
        mEditText.setText(parent.getAdapter().getItem(position).toString());
        mEditText.setSelection(mEditText.length());
        mLastSelectPosition = position;
        mPopup.dismiss();
        if (mDropEditListener != null) {
            mDropEditListener.onItemClick(parent, view, position, id);
        }
    }

    /**
     * Empty hook for subclasses; it is called on every focus change of the inner EditText.
     */
    protected void onEditTextFocusChange(boolean hasFocus) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener is notified first, even when the box is not editable.
        if (mDropEditListener != null) {
            mDropEditListener.onTextChange(s, start, before, count);
        }
        if (!mEditable) {
            mDeleteImage.setVisibility(View.GONE);
            return;
        }
        // When the field is unfocused, the delete button's visibility is left as it was.
        if (mHasFocus) {
            if (s.length() == 0) {
                mDeleteImage.setVisibility(View.GONE);
            } else
                mDeleteImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Passes focus given to this container on to the inner EditText, so that focusing the
        // control makes the field itself editable.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            mEditText.requestFocus();
            // 目的：使EditText可以获得焦点。若无此句，则无法收得焦点
            mEditText.requestFocusFromTouch();
        }
    }

    public interface DropEditListener {
        /**
         * 内容回调方法
         *
         * @param s
         * @param start
         * @param before
         * @param count
         */
        void onTextChange(CharSequence s, int start, int before, int count);

        /**
         * item被点击时的回调方法
         *
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        /**
         * 全部清除按钮被点击时的回调
         */
        void onClearAll();

        /**
         * 下拉菜单显示时回调
         */
        void onWindowShow();
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Changing this visibility affects the popup height through getTvClearAllHeight the next time
     * the popup is sized.
     */
    public void setTvClearAllVisiable(int visiable) {
        mTvClearAll.setVisibility(visiable);
    }

    public int getTvClearAllHeight() {
        // The clear-all row counts toward the popup height only when it is visible and there are
        // rows; an empty adapter gives a popup height of 0.
        if (mAdapter == null || mAdapter.getCount() == 0 || mTvClearAll.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return mPopupItemHeight;
    }

    public View getPopView() {
        return mPopView;
    }

    /**
     * INVISIBLE keeps the arrow's space in the layout, and showDrop restores it.
     */
    public void hideDrop() {
        mDropImage.setVisibility(INVISIBLE);
    }

    public void showDrop() {
        mDropImage.setVisibility(VISIBLE);
    }
}
