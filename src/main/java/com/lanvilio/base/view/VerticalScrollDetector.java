/*
 * Classifies a touch stream and reports vertical drags to a VerticalScrollListener. A gesture
 * begins on ACTION_DOWN. Moves leave it undecided until the finger has travelled more than 1.5
 * times the system touch slop from the down point. It is then either accepted as vertical, which
 * calls onVerticalScrollBegin and afterwards onVerticalScroll with deltas, or marked skipped for
 * the rest of the gesture. UP or CANCEL calls onVerticalScrollEnd when a scroll had started. The
 * boolean result tells the caller whether the event was claimed.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lanvilio.base.debug.YLog;

/**
 * 上下滑动手势监听
 * <p>
 * 负责监听上下滑动手势。
 * <p>
 * 初始化  {@link #VerticalScrollDetector(Context)}
 * <p>
 * 设置监听  {@link #setListener(VerticalScrollListener)}
 * <p>
 * 在需要监听手势的 View#onTouchEvent 中调用  {@link #onTouchEvent(MotionEvent)}
 * </p>
 *
 */
public class VerticalScrollDetector {

    private static final String TAG = "VerticalScrollDetector";
    private static final boolean DEBUG = true;

    public interface VerticalScrollListener {
        /**
         * 需要处理上下滑手势时该函数触发
         */
        boolean onVerticalScrollBegin(int dy);

        /**
         * 上下滑结束时(手指 up 或取消)该函数触发.
         */
        void onVerticalScrollEnd();

        /**
         * 由上下滑手势引发的滑动事件
         */
        boolean onVerticalScroll(int dy);

    }

    /**
     * May be null; events are still classified and claimed without it.
     */
    private VerticalScrollListener mLsnr;

    /**
     * mStartVerticalScroll means the gesture was accepted as vertical, mSkipVerticalScroll means
     * it was rejected, and mTouchDown means a DOWN was seen and not yet reset.
     */
    private boolean mStartVerticalScroll;
    private boolean mSkipVerticalScroll;
    private boolean mTouchDown;
    private float mDownX;
    private float mDownY;
    /**
     * Last Y that the listener consumed. Deltas are measured from it, so movement the listener
     * declines is added into the next delta.
     */
    private float mLastY;

    private int mTouchSlop;

    public VerticalScrollDetector(Context context) {
        // For a scaled slop of 8 px this gives 12 px.
        mTouchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 1.5);
    }

    public void setListener(VerticalScrollListener l) {
        mLsnr = l;
    }

    public boolean isVerticalScrollStarted() {
        return mStartVerticalScroll;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (DEBUG) YLog.d(TAG, "MotionEvent:" + event.getActionMasked());
        boolean isOccupy = false;
        switch (event.getActionMasked()) {
            // Claiming the DOWN lets the caller keep receiving the moves that follow.
            case MotionEvent.ACTION_DOWN: {
                resetState();
                mTouchDown = true;
                mDownX = event.getX();
                mLastY = mDownY = event.getY();
                isOccupy = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mTouchDown && !mSkipVerticalScroll) {
                    if (mStartVerticalScroll) {
                        if (DEBUG) YLog.i(TAG, "onVerticalScroll");
                        if (mLsnr != null) {
                            // The delta is measured from the last consumed Y: mLastY 300 and y 280
                            // give -20 (finger moving up).
                            if (mLsnr.onVerticalScroll((int) (event.getY() - mLastY))) {
                                mLastY = event.getY();                                      // 消费了才更新
                            }
                        }
                    } else {
                        // 这里要判断滑动距离大于手指能准确触摸的距离TouchSlop, 但是此时手势还不一定是竖直滑动
                        // 要判断下滑角度大于45°
                        int dx2 = (int) Math.abs(event.getX() - mDownX);
                        // Distances are squared so they can be compared with the squared slop
                        // without a square root. Each absolute distance is truncated to int before
                        // squaring. With slop 12, dx 5 and dy 14 give 25 + 196 = 221 > 144, so the
                        // direction is decided. dx 10 and dy 6 give 136, which is still undecided.
                        dx2 *= dx2;
                        int dy2 = (int) Math.abs(event.getY() - mDownY);
                        dy2 *= dy2;
                        int p2 = dx2 + dy2;
                        int slop2 = mTouchSlop * mTouchSlop;
                        if (p2 > slop2) {
                            // Float division. A purely vertical move has dx2 = 0, so k is positive
                            // infinity and counts as vertical. k > 1 means the move is steeper
                            // than 45 degrees; for dx 5 and dy 14, k = 7.84.
                            final float k = 1f * dy2 / dx2;
                            if (k > 1.0) {
                                mStartVerticalScroll = true;
                                if (DEBUG) YLog.i(TAG, "onVerticalScrollBegin");
                                if (mLsnr != null) {
                                    // The first delta is measured from the down point, not from
                                    // mLastY.
                                    if (mLsnr.onVerticalScrollBegin((int) (event.getY() - mDownY))) {
                                        mLastY = event.getY();                                      // 消费了才更新
                                    }
                                }
                            } else {
                                // Once a gesture is skipped, later moves in it are ignored and not
                                // claimed, until the next DOWN.
                                mSkipVerticalScroll = true;
                                if (DEBUG) YLog.i(TAG, "gesture is not vertical!!");
                            }
                        }
                    }
                    isOccupy = true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (DEBUG)
                    YLog.i(TAG, "onTouchEvent up or cancel, mStartVerticalScroll:" + mStartVerticalScroll);
                if (mStartVerticalScroll) {
                    if (mLsnr != null) {
                        mLsnr.onVerticalScrollEnd();
                    }
                }
                resetState();
                break;
            }
            // A second finger resets the state. mTouchDown becomes false, so the remaining moves
            // are ignored until a new DOWN.
            case MotionEvent.ACTION_POINTER_DOWN: {         // 多点触控
                resetState();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {           // 多点触控
                // 确保手势结束在已经开始上下滑动内
                mStartVerticalScroll = true;
                break;
            }
        }
        return isOccupy;
    }

    /**
     * Down and last positions are not cleared here; the next DOWN overwrites them.
     */
    private void resetState() {
        mTouchDown = false;
        mStartVerticalScroll = false;
        mSkipVerticalScroll = false;
    }

}
