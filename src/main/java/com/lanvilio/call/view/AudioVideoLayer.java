/*
 * A RelativeLayout root for audio and video views that consumes every touch reaching it and turns
 * a confirmed single tap into performClick through a GestureDetector. Views registered with
 * addClickableView are held weakly; a touch inside one of their on-screen rectangles is reported
 * to the OnTouchClickableView callback and kept from the gesture detector. A TouchEventFilter can
 * also keep touches over a drag target from the detector. While mIsLock is true, touches outside
 * the registered views are intercepted from the children.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.utils.ActionLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有用于显示音视频 ，并可接受拖动等操作的根容器
 */

public class AudioVideoLayer extends RelativeLayout {

    public interface OnTouchClickableView{
        void onTouchClickableView(View v);
    }
    public interface TouchEventFilter {//拖动时可成为target或拖动到哪些特殊区域时不能执行电子放大及选框等行为
        boolean isDragTargetTouchDown();//当前是否正在执行拖动目标的操作
        boolean isInDragTargetRect(MotionEvent event);//当前event在屏幕上的位置是否在拖动view的按钮区(非透明)
        boolean isVolumnAdjustEnabled();
    }
    public static final String TAG = AudioVideoLayer.class.getSimpleName();

    private OnTouchClickableView mOnTouchClickableView;

    private int mScreenOrientation;
    private TouchEventFilter mTouchEventFilter;
    private boolean mIsLock = false;//是否锁定触摸
    /**
     * Weak references let registered views be garbage collected; cleared entries are pruned only
     * when addClickableView runs.
     */
    private List<WeakReference<View>> mClickableViewList = new ArrayList<>();
    private GestureDetector mGestureDetector;
    /**
     * Single taps are confirmed only after the double-tap timeout, so performClick fires late and
     * never for a double tap.
     */
    private GestureDetector.OnGestureListener mGestureLsnr = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            YLog.i(TAG, "onSingleTapConfirmed");
            performClick();
            return false;
        }
    };
    public AudioVideoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        mGestureDetector = new GestureDetector(getContext(), mGestureLsnr);

        // The default filter never reports a drag target, so every touch outside registered views
        // reaches the gesture detector until setTouchEventFilter replaces it.
        mTouchEventFilter = new TouchEventFilter() {
            @Override
            public boolean isDragTargetTouchDown() {
                return false;
            }

            @Override
            public boolean isInDragTargetRect(MotionEvent event) {
                return false;
            }

            @Override
            public boolean isVolumnAdjustEnabled() {
                return true;
            }
        };
    }

    public void setTouchEventFilter(TouchEventFilter filter) {
        mTouchEventFilter = filter;
    }

    public void setOnTouchClickableView(OnTouchClickableView onTouchClickableView){
        mOnTouchClickableView = onTouchClickableView;
    }


    /**
     * A view replaces the first entry with the same id. For example, with [A id 5, B id 7], adding
     * C with id 5 removes A and gives [B, C]. The break means cleared references after that match
     * stay until a later call. Views without an id share the same id value, so they replace one
     * another.
     */
    public void addClickableView(View v) {
        if (v == null) {
            return;
        }
        // 移除已回收的引用或相同id的旧view
        List<WeakReference<View>> refList = new ArrayList<>();

        for (WeakReference<View> weakViewRef :
                mClickableViewList) {
            View weakView = weakViewRef.get();
            if (weakView == null) {
                refList.add(weakViewRef);
                continue;
            }
            if(v.getId() == weakView.getId()){
                refList.add(weakViewRef);
                break;
            }
        }
        mClickableViewList.removeAll(refList);
        mClickableViewList.add(new WeakReference<View>(v));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (this.isInEditMode()) {
            return;
        }
        setFocusable(false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.mScreenOrientation != newConfig.orientation) {
            this.mScreenOrientation = newConfig.orientation;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ActionLog.logAction(ev, TAG + "onIntercept");
        // Returning true takes the gesture away from the children and routes its remaining events
        // to onTouchEvent here. isInOtherClickableViewRect is evaluated here and again below, so
        // the callback can run more than once for one event.
        if (!isInOtherClickableViewRect(ev) && mIsLock) {
            return true;
        }

        // Taps over child views still reach the detector while super decides interception.
        if (!mTouchEventFilter.isInDragTargetRect(ev) && !isInOtherClickableViewRect(ev)) {
            YLog.i(TAG, "isDragTargetTouchDown");
            mGestureDetector.onTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果在layer里面多个view中。点击。只需要保证不穿越。底层有一个ontouch消费了即可。不想多层事件都执行
        ActionLog.logAction(event, TAG + "onTouchEvent");
        mGestureDetector.onTouchEvent(event);
        // Always consuming keeps the touch from reaching views below this layer and ensures later
        // events of the gesture arrive here.
        return true;
    }

    /**
     * A view's rectangle is its screen location plus its measured size, compared with the raw
     * screen coordinates. For example, a 50x40 view at (100, 200) contains a touch at (149, 239)
     * but not one at (150, 239), because Rect excludes the right and bottom edges. The first match
     * wins.
     */
    public boolean isInOtherClickableViewRect(MotionEvent event) {

        for (WeakReference<View> weakViewRef :
                mClickableViewList) {
            View weakView = weakViewRef.get();
            if (weakView == null) {
                continue;
            }
            int[] position = new int[2];
            weakView.getLocationOnScreen(position);
            Rect r = new Rect(position[0], position[1], position[0] + weakView.getMeasuredWidth(), position[1] + weakView.getMeasuredHeight());

            if (r.contains((int)event.getRawX(), (int)event.getRawY())) {
                YLog.i(TAG, "click isInOtherClickableViewRect");
                if(mOnTouchClickableView != null){
                    mOnTouchClickableView.onTouchClickableView(weakView);
                }
                return true;
            }

        }
        return false;
    }
}
