/*
 * A two-state slide switch built on DragLayout: a square ImageView thumb is dragged along the
 * track and settles at the left or right end, with a white label centred in the space to the right
 * of a height-sized square. DragLayout reports drag events through the DragListener callbacks;
 * onDragFinish decides the state from the thumb's left margin, and a thumb left between the ends
 * is animated back by a ValueAnimator that rewrites leftMargin. toggle and setPosition change
 * state from code. mPosition holds the state and picks which drawable the thumb shows, and
 * SlideListener is told about changes.
 */
package com.lanvilio.base.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

public class SlideButton extends DragLayout implements DragLayout.DragListener, View.OnClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = SlideButton.class.getSimpleName();

    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;

    public interface SlideListener {
        /**
         * @param view     SlideButton
         * @param position POSITION_LEFT or POSITION_RIGHT
         */
        void onSlide(SlideButton view, int position);
    }

    /**
     * Animator used for scrolling back, toggling and nothing else; it stays null until the first
     * animation, and onLayout checks it to decide whether to pin the thumb to an end.
     */
    private ValueAnimator mScrollBackAnim;
    private ImageView mSlideImage;
    private TextView mText;
    private Drawable mLeftImageDrawable;
    private Drawable mRightImageDrawable;
    /**
     * Thumb width and height in pixels; it stays 0 when the attribute is not given, because the
     * loop below only visits attributes present in the XML.
     */
    private int mSlideImageSize;

    /**
     * POSITION_LEFT or POSITION_RIGHT; any other value read from XML takes the right-hand branches
     * in onFinishInflate and onLayout.
     */
    private int mPosition = POSITION_LEFT;
    private SlideListener mLsnr;

    private Drawable mBackgroud;

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is used only as the default style attribute when reading attributes; DragLayout
        // receives only context and attrs.
        super(context, attrs);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlideButton, defStyle, 0);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);

            if (attr == R.styleable.SlideButton_leftImage) {
                mLeftImageDrawable = ta.getDrawable(attr);
            } else if (attr == R.styleable.SlideButton_rightImage) {
                mRightImageDrawable = ta.getDrawable(attr);
            } else if (attr == R.styleable.SlideButton_sildeImageSize) {
                mSlideImageSize = ta.getDimensionPixelSize(attr, 100);
            } else if (attr == R.styleable.SlideButton_floorImage) {
                mBackgroud = ta.getDrawable(attr);
            } else if (attr == R.styleable.SlideButton_position) {
                mPosition = ta.getInteger(attr, POSITION_LEFT);
            }
        }

        // When no right image is given, the left image is shown at both ends.
        if (mRightImageDrawable == null) {
            mRightImageDrawable = mLeftImageDrawable;
        }

        ta.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSlideImage = new ImageView(getContext());
        setMarginMode(3);

        if (mPosition == POSITION_LEFT) {
            mSlideImage.setImageDrawable(mLeftImageDrawable);
        } else {
            mSlideImage.setImageDrawable(mRightImageDrawable);
        }

        mSlideImage.setClickable(true);
        mSlideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each touch on the thumb is passed to the thumb's own onTouchEvent and reported as
        // consumed.
        mSlideImage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSlideImage.onTouchEvent(event);
                return true;
            }
        });
        LayoutParams lp = new LayoutParams(mSlideImageSize, mSlideImageSize);
        addView(mSlideImage, lp);

        mText = new TextView(getContext());
        mText.setTextColor(Color.WHITE);
        // Added at index 0 so the label is drawn beneath the thumb.
        addView(mText, 0);

        // DragLayout moves the thumb and reports drag events back through this class's
        // DragListener methods.
        setDragTarget(mSlideImage);
        setDragListener(this);

        if (mBackgroud == null) {
            setBackgroundDrawable(new SlideButtonBackgroundDrawable());
        } else {
            setBackgroundDrawable(mBackgroud);
        }

        mSlideImage.setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Before any animation has been created, or while one is running, the thumb is placed
        // directly at the end matching mPosition unless a drag has started; after an animation has
        // finished, the layout from the superclass is kept.
        if (mScrollBackAnim == null || mScrollBackAnim.isRunning() || mScrollBackAnim.isStarted()) { // 此时重新计算其位置
            if (!mStartDrag) {
                if (mPosition == POSITION_LEFT) {
                    mSlideImage.layout(0, 0, mSlideImage.getMeasuredWidth(), mSlideImage.getHeight());
                } else {
                    mSlideImage.layout(getMeasuredWidth() - mSlideImage.getMeasuredWidth(), 0, getMeasuredWidth(),
                            mSlideImage.getHeight());
                }
            }
        }

        int height = b - t;
        // Centres the label in the width left after a square as wide as the height: width 300,
        // height 60 and a text 80 wide give (300 - 60 - 80) / 2 + 60 = 140.
        int _l = (r - l - height - mText.getMeasuredWidth()) / 2 + height;
        int _t = (height - mText.getMeasuredHeight()) / 2;
        mText.layout(_l, _t, _l + mText.getMeasuredWidth(), _t + mText.getMeasuredHeight());
    }

    @Override
    public void onClick(View v) {
        // A tap on the thumb is reported as a click on the whole button.
        performClick();
    }

    public void setOnSlideListener(SlideListener lsnr) {
        mLsnr = lsnr;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    public void setSlideImage(int id) {
        mSlideImage.setImageResource(id);
    }

    @Override
    public void onDragDown() {
        // Grabbing the thumb stops any running animation so the drag continues from the current
        // margin.
        if (mScrollBackAnim != null)
            mScrollBackAnim.cancel();
    }

    @Override
    public void onStartDrag() {

    }

    @Override
    public void onDragFinish() {
        // The thumb at the right edge means right and a margin of exactly 0 means left; anything
        // between scrolls back. With width 300 and a 100px thumb, margin 200 counts as right. The
        // listener is told only when the state actually changes.
        RelativeLayout.LayoutParams lp = (LayoutParams) mSlideImage.getLayoutParams();
        if (lp.leftMargin + mSlideImage.getWidth() >= getWidth()) {
            mSlideImage.setImageDrawable(mRightImageDrawable);
            if (mPosition != POSITION_RIGHT) {
                mPosition = POSITION_RIGHT;
                if (mLsnr != null)
                    mLsnr.onSlide(this, mPosition);
            }
        } else if (lp.leftMargin == 0) {
            mSlideImage.setImageDrawable(mLeftImageDrawable);
            if (mPosition != POSITION_LEFT) {
                mPosition = POSITION_LEFT;
                if (mLsnr != null)
                    mLsnr.onSlide(this, mPosition);
            }
        } else {
            startScrollBack();
        }

    }

    @Override
    public void onDragTo(LayoutParams lp) {

    }

    private void startScrollBack() {
        LayoutParams lp = (LayoutParams) mSlideImage.getLayoutParams();
        // mStartPosition comes from DragLayout and marks where the drag began.
        startScroll(lp.leftMargin, mStartPosition.x);
    }

    private void startScroll(int start, int end) {
        // Creates a new animator on each call and stores it where onLayout, onDragDown, toggle and
        // setPosition find it.
        mScrollBackAnim = ValueAnimator.ofInt(start, end);

        mScrollBackAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams lp = (LayoutParams) mSlideImage.getLayoutParams();
                // Each frame writes the margin and re-applies the params so the thumb is laid out
                // again.
                lp.leftMargin = (Integer) animation.getAnimatedValue();
                mSlideImage.setLayoutParams(lp);
            }
        });

        mScrollBackAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The drawable changes only when the animation ends, so during the slide the thumb
                // keeps its previous image.
                if (mPosition == POSITION_LEFT) {
                    mSlideImage.setImageDrawable(mLeftImageDrawable);
                } else {
                    mSlideImage.setImageDrawable(mRightImageDrawable);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

        mScrollBackAnim.start();
    }

    /**
     * Flips mPosition at once, then animates from the current margin to the other end (width minus
     * thumb width for right, 0 for left), and always notifies the listener.
     */
    public void toggle() {
        if (mScrollBackAnim != null)
            mScrollBackAnim.cancel();

        LayoutParams lp = (LayoutParams) mSlideImage.getLayoutParams();
        int start = lp.leftMargin;

        if (mPosition == POSITION_LEFT) {
            mPosition = POSITION_RIGHT;
            startScroll(start, getWidth() - mSlideImage.getWidth());
        } else {
            mPosition = POSITION_LEFT;
            startScroll(start, 0);
        }

        if (mLsnr != null) {
            mLsnr.onSlide(this, mPosition);
        }
    }

    /**
     * 注意：如果在没有加到parent的情况下设定该值，只记录该位置，不会调用mLsnr.onSlide。
     * 在此情况下，onLayout函数会更新该位置
     */
    public void setPosition(int position, boolean notify) {
        // Unlike toggle, this jumps straight to the end without animating, and it notifies only
        // when notify is true, even if the position did not change.
        if (mScrollBackAnim != null)
            mScrollBackAnim.cancel();

        mPosition = position;
        RelativeLayout.LayoutParams lp = (LayoutParams) mSlideImage.getLayoutParams();
        if (lp == null) {
            YLog.e(TAG, "setPosition bug:view not add to parent!");
            return;
        }

        if (mPosition == POSITION_LEFT) {
            lp.leftMargin = 0;
            mSlideImage.setImageDrawable(mLeftImageDrawable);
            mSlideImage.setLayoutParams(lp);
        } else {
            lp.leftMargin = getWidth() - mSlideImage.getWidth();
            mSlideImage.setImageDrawable(mRightImageDrawable);
            mSlideImage.setLayoutParams(lp);
        }

        if (notify && mLsnr != null) {
            mLsnr.onSlide(this, mPosition);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Moves the thumb to the end matching mPosition without changing its image or notifying
     * anyone.
     */
    private void updateSlideImageMargin() {
        if (mPosition == POSITION_LEFT) {
            RelativeLayout.LayoutParams lp = (LayoutParams) mSlideImage.getLayoutParams();
            lp.leftMargin = 0;
            mSlideImage.setLayoutParams(lp);
        } else {
            int x = getWidth() - mSlideImage.getWidth();
            RelativeLayout.LayoutParams lp = (LayoutParams) mSlideImage.getLayoutParams();
            lp.leftMargin = x;
            mSlideImage.setLayoutParams(lp);
        }
    }

    public int getPosition() {
        return mPosition;
    }

}
