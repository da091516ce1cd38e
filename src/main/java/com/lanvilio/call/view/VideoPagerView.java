/*
 * Hosts a two-page pager for a call screen: page 0 is a zoomable container holding a screen-share
 * or white-board view, and page 1 is the two-party video view. Media, call and coop-share
 * callbacks set mHasScreenShare and mShowWhiteBoard, then post updatePage to the main looper.
 * updatePage rebuilds the share view and moves the pager, and it defers the move back to the video
 * page until the window is visible. The inner pager takes a horizontal swipe only while a share or
 * white board exists, one finger is down, and the current page's child reports it is at its edge.
 * onPageSelected pauses the renderers of the hidden page and restores the frame rate of the shown
 * one, and listeners registered in initialize are removed in onDetachedFromWindow.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.utils.ActionLog;
import com.lanvilio.call.view.pager.YLPagerAdapter;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.temp.DoubleVideoView2;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.call.view.temp.IZoomLayout;
import com.lanvilio.call.view.temp.ZoomLayout2;
import com.lanvilio.coopshare.CoopShareCallback;
import com.lanvilio.coopshare.CoopShareInstance;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.PUtils;
import com.lanvilio.yltalk.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * Implements the touch filter by passing drag-target checks to the double video view and
 * volume-gesture checks to whichever page is current.
 */
public class VideoPagerView extends RelativeLayout implements AudioVideoLayer.TouchEventFilter {
    protected static final String TAG = VideoPagerView.class.getSimpleName();
    /**
     * Value of mDelayChangePage when no page switch is pending; indices 0 and 1 below are the two
     * adapter positions.
     */
    public static final int INDEX_NO_DELAY_PAGE = -1;
    public static final int INDEX_SHARE_SCREEN = 0;
    public static final int INDEX_DOUBEL_VIDEO_SCREEN = 1;

    private YLViewPager mViewPager;
    private IDoubleVideoView mDoubleVideoView;
    private ShareVideoView mShareScreenView;

    /**
     * Zoomable parent of mShareScreenView; it stays in place as page 0 even while no share view is
     * inside it.
     */
    private IZoomLayout mShareScreenContainer;

    /**
     * Together with mShowWhiteBoard this decides whether page 0 is shown; when both are false the
     * pager neither intercepts nor handles touches.
     */
    private boolean mHasScreenShare = false;
    private boolean mShowWhiteBoard = false;
    /**
     * Page index that updatePage wanted but could not apply because the window was not visible;
     * onVisibilityChanged applies it later.
     */
    private int mDelayChangePage = INDEX_NO_DELAY_PAGE;

    private ImageView mLoadingImg;
    private ViewGroup mToastViewContainer;
    /**
     * Bound to the main looper, so updatePage runs on the main thread whichever thread a listener
     * callback uses.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last coop-share type seen by the port event handler; when type 0 arrives it decides whether
     * the screen-share flag is cleared.
     */
    private int mPreCoopShareType;

    private IMediaListener mMediaListener = new MediaLsnrAdapter() {

        @Override
        public void onScreenShare(boolean isSharing) {
            YLog.i(TAG, "onScreenShare " + isSharing);
            PUtils.coop("SDK_receive，sharing：", isSharing);
            mHasScreenShare = isSharing;
            // A screen share takes priority over the white board, so the white board flag and its
            // receiving state are cleared first.
            if (mHasScreenShare) {
                mShowWhiteBoard = false;
                CoopShareInstance.getInstance().setWhiteBoardReceiving(false);
            }
            PUtils.coop("SDK_receive，get share", "updatePages");
            updatePages();
        }

        @Override
        public void onShareSendStart() {
            super.onShareSendStart();
            // When this side starts sending, a received white board is dropped; nothing changes if
            // none is showing.
            if (mShowWhiteBoard) {
                mShowWhiteBoard = false;
                CoopShareInstance.getInstance().setWhiteBoardReceiving(false);
                updatePages();
            }
        }
    };

    private ICallListener mCallListener = new CallLsnrAdapter() {
        @Override
        public void onShareFinish() {
            PUtils.coop("onShareFinish");
            mHasScreenShare = false;
            updatePages();
        }
    };

    private ZoomLayout.ZoomListener mZoomListener = new ZoomLayout.ZoomListener() {
        @Override
        public void onZoomMax() {
            ToastUtil.toast(getContext(), R.string.tk_zoom_max);
        }

        @Override
        public void onZoomMin() {
            ToastUtil.toast(getContext(), R.string.tk_zoom_min);
        }
    };


    /**
     * In the layout editor initialize is skipped, so no service is contacted and the child fields
     * stay null.
     */
    public VideoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initialize();
    }

    /**
     * Posts rather than calling updatePage directly, so each page rebuild happens on the main
     * thread after the current callback returns.
     */
    private void updatePages() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updatePage();
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        YLog.i(TAG, "onVisibilityChanged");
        // Applies a page switch that updatePage deferred. While a white board or screen share is
        // shown, the pending switch is kept, not dropped.
        if (mDelayChangePage != INDEX_NO_DELAY_PAGE && !mShowWhiteBoard && !mHasScreenShare) {
            mViewPager.setCurrentItem(mDelayChangePage, false);
            YLog.i(TAG, "pageIndex : " + mViewPager.getCurrentItem());
            mDelayChangePage = INDEX_NO_DELAY_PAGE;
        }
    }

    /**
     * Builds both pages, registers the service listeners, reads the current share state, then sets
     * the adapter and starts on the video page. Child views are created only when null, but the
     * pager and toast container are added to this layout on every call.
     */
    protected void initialize() {
        YLog.i(TAG, "init()");
        if (null == mViewPager) {
            mViewPager = new MyViewPager(getContext(), null);
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mViewPager, layoutParams);
        mViewPager.setFocusable(false);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Where beforeVersion7 is true, both the video view and the zoom container use their
        // alternative implementations.
        if (null == mDoubleVideoView) {
            if (DeviceUtils.beforeVersion7()) {
                mDoubleVideoView = new DoubleVideoView2(getContext(), null);
            } else {
                mDoubleVideoView = new DoubleVideoView(getContext(), null);
            }
        }

        LayoutParams doubleVideoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDoubleVideoView.setLayoutParams(doubleVideoLayoutParams);

        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        ServiceManager.getCallService().addCallListener(mCallListener);
        // The share state is read before the container is built, so a share already in progress
        // gets its view at start-up.
        mHasScreenShare = ServiceManager.getMediaService().hasScreenShare();
        initCoopShare();

        if (mShareScreenContainer == null) {
            if (DeviceUtils.beforeVersion7()) {
                mShareScreenContainer = new ZoomLayout2(getContext(), null);
            } else {
                mShareScreenContainer = new ZoomLayout(getContext(), null);
            }


            // The third constructor argument is true only for a white board without a screen
            // share.
            if (mHasScreenShare || mShowWhiteBoard) {
                mShareScreenView = new ShareVideoView(getContext(), null, !mHasScreenShare && mShowWhiteBoard);
                LayoutParams screenLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mShareScreenContainer.addZoomView(mShareScreenView, screenLayoutParams);
            }
        }
        mShareScreenContainer.setAlwaysCanScrollHorizontally(-1);
        LayoutParams zoomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mShareScreenContainer.setLayoutParams(zoomLayoutParams);

        if (mToastViewContainer == null) {
            // Inflated without attaching to this layout; it is added explicitly below.
            mToastViewContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tk_sharescreen_tip, this, false);
        }
        addView(mToastViewContainer);
        mToastViewContainer.setVisibility(GONE);
        // Looked up after the toast container is added, so views it brings in can be found. The
        // cast below requires bg_loading to be an Animatable drawable, or a ClassCastException is
        // thrown.
        mLoadingImg = (ImageView) findViewById(R.id.image);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_loading);
        mLoadingImg.setImageDrawable(drawable);
        ((Animatable) mLoadingImg.getDrawable()).start();

        YLog.i(TAG, "init : " + mHasScreenShare);
        MyAdapter adapter = new MyAdapter();
        mViewPager.setAdapter(adapter);

        // Starts on the double video page; updatePage moves to page 0 once a share or white board
        // begins.
        mViewPager.setCurrentItem(INDEX_DOUBEL_VIDEO_SCREEN);
    }

    /**
     * Returns early when coop sharing is disabled, so the white board flag can then be cleared but
     * never set.
     */
    private void initCoopShare() {
        if (!CoopShareInstance.getInstance().enableCoop()) {
            return;
        }
        CoopShareInstance.getInstance().setAndroidPortEvent(type -> {
            PUtils.coop("AndroidPortEvent-----------------------start");
            PUtils.coop("CoopshareTypeChange", type);
            PUtils.coop("mPreCoopShareType", mPreCoopShareType);
            // Type 3 shows the white board in place of any screen share; type 0 clears the white
            // board and, unless the previous type was 4, the screen-share flag; every other type
            // clears the white board flag without a page update.
            switch (type) {
                case 3:
                    mShowWhiteBoard = true;
                    mHasScreenShare = false;
                    PUtils.coop("CoopshareTypeChange", "updatePages");
                    updatePages();
                    break;
                case 0:
                    PUtils.coop("mShowWhiteBoard", mShowWhiteBoard);
                    PUtils.coop("mHasScreenShare", mHasScreenShare);
                    if (mShowWhiteBoard) {
                        mShowWhiteBoard = false;
                        CoopShareInstance.getInstance().setWhiteBoardReceiving(false);
                        PUtils.coop("CoopshareTypeChange", "whiteBoard force false updatePages");
                        updatePages();
                    }
                    // Unless the white board branch above already posted an update, this flag
                    // changes without a page rebuild, so the share page stays until a later event.
                    if (mHasScreenShare && mPreCoopShareType != 4) {
                        mHasScreenShare = false;
                        PUtils.coop("CoopshareTypeChange", "screenShare force false");
                    }
                    break;
                default:
                    mShowWhiteBoard = false;
                    CoopShareInstance.getInstance().setWhiteBoardReceiving(false);
                    break;
            }
            // Stored after the switch, so the type 0 check compares against the type from before
            // this event.
            mPreCoopShareType = type;
            PUtils.coop("end-----------------------AndroidPortEvent");
        });
        CoopShareInstance.getInstance().setNotifyPortEvent(getNotifyPortCallback());
    }

    /**
     * Returns a callback that answers false to every scale-ratio change.
     */
    private CoopShareCallback.NotifyPortEvent getNotifyPortCallback() {
        return new CoopShareCallback.NotifyPortEvent() {

            @Override
            public boolean onViewScaleRatioChanged(float v) {
                return false;
            }

        };
    }

    /**
     * Synchronized and reached through the handler in updatePages. In share mode it always
     * releases the old share view and adds a fresh one, so each event builds a new view.
     */
    private synchronized void updatePage() {
        YLog.i(TAG, "updatePage : " + mHasScreenShare);
        if (mHasScreenShare || mShowWhiteBoard) {
            PUtils.coop("show page_screenShare", mHasScreenShare);
            PUtils.coop("show page_whiteBoard", mShowWhiteBoard);
            YLog.i(TAG, "show share Page ");
            // The move to page 0 happens at once even when the window is hidden; only the move
            // back to the video page is deferred.
            mViewPager.setCurrentItem(INDEX_SHARE_SCREEN, true);
            if (null != mShareScreenView) {
                mShareScreenView.release();
                mShareScreenContainer.removeView(mShareScreenView);
            }
            // True only for a white board without a screen share: flags (false, true) give true,
            // (true, true) give false. The same value goes to the coop instance and to the new
            // view.
            boolean isWhiteBoardReceiving = !mHasScreenShare && mShowWhiteBoard;
            CoopShareInstance.getInstance().setWhiteBoardReceiving(isWhiteBoardReceiving);
            mShareScreenView = new ShareVideoView(getContext(), null, isWhiteBoardReceiving);
            LayoutParams screenLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mShareScreenContainer.addZoomView(mShareScreenView, screenLayoutParams);
        } else {
            PUtils.coop("hide share Page ");
            YLog.i(TAG, "hide share Page ");
            if (null != mShareScreenView) {
                mShareScreenView.release();
                mShareScreenContainer.removeView(mShareScreenView);
                mShareScreenView = null;
            }

            // When the window is not visible the switch back is stored and applied later by
            // onVisibilityChanged.
            if (getWindowVisibility() != View.VISIBLE) {
                mDelayChangePage = INDEX_DOUBEL_VIDEO_SCREEN;
                YLog.i(TAG, "delayChangePage : " + mDelayChangePage);
            } else {
                mViewPager.setCurrentItem(INDEX_DOUBEL_VIDEO_SCREEN, true);
                YLog.i(TAG, "pageIndex : " + mViewPager.getCurrentItem());
            }
        }
    }

    /**
     * Unregisters what initialize registered; views are not released here, which is left to
     * release.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YLog.i(TAG, "onDetachedFromWindow");
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        ServiceManager.getCallService().removeCallListener(mCallListener);
        CoopShareInstance.getInstance().clearNotifyPortEvent();
        CoopShareInstance.getInstance().clearAndroidPortEvent();
    }

    public void setVideoMarginBottom(int left, int top, int right,
                                     int bottom) {
        mDoubleVideoView.setVideoMarginBottom(left, top, right, bottom);
    }

    public void setStopMyVideo(boolean stopMyVideo) {
        mDoubleVideoView.setStopMyVideo(stopMyVideo);
    }

    @Override
    public boolean isDragTargetTouchDown() {
        return mDoubleVideoView.isDragTargetTouchDown();
    }

    @Override
    public boolean isInDragTargetRect(MotionEvent event) {
        return mDoubleVideoView.isInDragTargetRect(event);
    }

    /**
     * On the share page volume gestures are allowed only at a scale of at most 1 with one finger;
     * the video page defers to the double video view; any other index returns true.
     */
    @Override
    public boolean isVolumnAdjustEnabled() {
        boolean result = true;
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == INDEX_SHARE_SCREEN) {
            result = mShareScreenContainer.getScale() <= 1 && mShareScreenContainer.isSingleFinger();
        } else if (currentItem == INDEX_DOUBEL_VIDEO_SCREEN) {
            result = mDoubleVideoView.isVolumnAdjustEnabled();
        }
        return result;
    }

    /**
     * True only when neither the zoom container nor the video view reports a multi-finger touch.
     */
    public boolean isSingleFinger() {
        return mShareScreenContainer.isSingleFinger() && mDoubleVideoView.isSingleFinger();
    }

    private YLViewPager.OnPageChangeListener mOnPageChangeListener = new YLViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Restores the full frame rate for renderers of the page being shown and pauses those
            // of the hidden page; a null sink is skipped.
            if (position == INDEX_DOUBEL_VIDEO_SCREEN) {
                SurfaceViewRenderer remoteSink = ServiceManager.getMediaService().getRemoteSink();
                if (null != remoteSink) {
                    remoteSink.disableFpsReduction();
                }
                SurfaceViewRenderer local = ServiceManager.getMediaService().getLocalSink();
                if (null != local) {
                    local.disableFpsReduction();
                }
                SurfaceViewRenderer share = ServiceManager.getMediaService().getShareSink();
                if (share != null) {
                    share.pauseVideo();
                }

            } else if (position == INDEX_SHARE_SCREEN) {
                SurfaceViewRenderer remoteSink = ServiceManager.getMediaService().getRemoteSink();
                if (null != remoteSink) {
                    remoteSink.pauseVideo();
                }
                SurfaceViewRenderer local = ServiceManager.getMediaService().getLocalSink();
                if (null != local) {
                    local.pauseVideo();
                }
                SurfaceViewRenderer share = ServiceManager.getMediaService().getShareSink();
                if (share != null) {
                    share.disableFpsReduction();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public IDoubleVideoView getDoubleVideoView() {
        return mDoubleVideoView;
    }

    public YLViewPager getViewPager() {
        return mViewPager;
    }


    /**
     * Releases the child views but not the pager or listeners, and leaves mShareScreenView set.
     */
    public void release() {
        if (mDoubleVideoView != null) {
            mDoubleVideoView.release();
        }

        if (mShareScreenView != null) {
            mShareScreenView.release();
        }
    }

    /**
     * Debug helpers that write to fixed logcat tags.
     */
    private void log(String msg, Object obj) {
        Log.i("p_zoom_life", "" + msg + " -> " + obj);
    }

    private void pLog(String msg, Object obj) {
        Log.i("p_dire", "" + msg + " -> " + obj);
    }

    private void pLog(String msg) {
        Log.i("p_dire", "" + msg + "..............");
    }

    private void log(String msg) {
        Log.i("p_zoom_life", "" + "VideoPagerView" + "..." + msg + ".....");
    }

    /**
     * Forwards the lifecycle call to the share view only; the double video view gets no resume or
     * pause here.
     */
    public void onResume() {
        if (mShareScreenView != null) {
            mShareScreenView.onResume();
        }
    }

    public void onPause() {
        if (mShareScreenView != null) {
            mShareScreenView.onPause();
        }
    }

    /**
     * Pager that takes part in touch handling only while a share or white board exists, so the
     * video page cannot be swiped away otherwise.
     */
    private class MyViewPager extends YLViewPager {

        private float mInitialMotionX;
        private float mLastMotionX;
        private float mLastMotionY;
        private final int mTouchSlop;
        private int mScreenOrientation;

        public MyViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Kept so onConfigurationChanged reacts only to an actual orientation change.
            mScreenOrientation = getResources().getConfiguration().orientation;
            // Paging slop is the horizontal travel a move must exceed before it counts as a swipe.
            mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_video_background));
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Only where beforeVersion7 is true, an orientation change resets the zoom on both
            // pages.
            if (DeviceUtils.beforeVersion7() && mScreenOrientation != newConfig.orientation) {
                mScreenOrientation = newConfig.orientation;
                if (mShareScreenContainer != null) {
                    mShareScreenContainer.resetScale();
                }
                if (mDoubleVideoView != null) {
                    mDoubleVideoView.resetBigVideoScale();
                }
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Any exception during interception is printed and the event is then not intercepted.
            try {
                ActionLog.logAction(ev, TAG + "onIntercept");
                if (!mHasScreenShare && !mShowWhiteBoard) return false;

                // Drags of the movable video target and multi-finger gestures are left to the
                // children.
                if (isDragTargetTouchDown()) {
                    return false;
                }

                if (!isSingleFinger()) {
                    return false;
                }

                // On these devices the base pager decides without the boundary check below.
                if (DeviceUtils.beforeVersion7()) {
                    return super.onInterceptTouchEvent(ev);
                }

                final int action = ev.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        float x = ev.getX();
                        mInitialMotionX = mLastMotionX = x;
                        mLastMotionY = ev.getY();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        final float x = ev.getX();
                        final float dx = Math.abs(x - mLastMotionX);
                        final float y = ev.getY();
                        final float dy = Math.abs(y - mLastMotionY);
                        // A move counts only when horizontal travel exceeds the slop and the
                        // vertical travel; with slop 16, dx 20 and dy 5 qualifies, dx 20 and dy 30
                        // does not.
                        if (dx > mTouchSlop && dx > dy) {
                            boolean isMoveRight = false;
                            boolean isStopMove = false;
                            final float diff = x - mLastMotionX;
                            // A positive diff (finger moving right) gives isMoveRight false and a
                            // negative diff gives true, so isMoveRight is true when the finger
                            // moves left.
                            if (diff > 0) {
                                isMoveRight = false;
                                isStopMove = false;
                                log("右移");
                            } else if (diff == 0) {
                                isMoveRight = false;
                                isStopMove = true;
                                log("不移");
                            } else {
                                isMoveRight = true;
                                isStopMove = false;
                                log("左移");
                            }
                            // The last X is reset to one slop from the initial X on the side of
                            // travel: initial 100, slop 16 and x 150 give 116; x 50 gives 84.
                            boolean shouldInterceptDownTouchSlop = x - mInitialMotionX > 0;
                            mLastMotionX = shouldInterceptDownTouchSlop ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
                            mLastMotionY = y;

                            // Only let the pager take the gesture when the child is at its boundary
                            if (!interceptBoundary(isMoveRight, isStopMove)) {
                                return false;
                            }
                        }
                        break;
                    }
                }

                // DOWN, UP and moves that pass the boundary check reach the base pager, so its own
                // drag tracking still sees them.
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        private boolean interceptBoundary(boolean isMoveRight, boolean isStopMove) {
            if (isChildViewBoundary(isMoveRight, isStopMove)) {
                log("边界，拦截");
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            ActionLog.logAction(ev, TAG + "onTouchEvent");
            if (!mHasScreenShare && !mShowWhiteBoard) return false;

            // With more than one finger a cancel is fed to the base pager so it drops any drag in
            // progress, then the original action is restored before returning false.
            if (!isSingleFinger()) {
                int actionValue = ev.getAction();
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
                ev.setAction(actionValue);
                return false;
            }

            return super.onTouchEvent(ev);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            setChildrenDrawingCacheEnabled(false);
            super.onDraw(canvas);
        }
    }

    /**
     * Asks the current page's child whether it is at its edge in the swipe direction; any index
     * other than 0 uses the video view.
     */
    private boolean isChildViewBoundary(boolean isMoveRight, boolean isStopMove) {
        if (getViewPager().getCurrentItem() == INDEX_SHARE_SCREEN) {
            return mShareScreenContainer.isBoundaryState(isMoveRight, isStopMove);
        } else {
            return mDoubleVideoView.isInBoundary(isMoveRight, isStopMove);
        }
    }

    /**
     * Exactly two fixed pages; the same view objects are returned each time instead of new ones.
     */
    private class MyAdapter extends YLPagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            YLog.i(TAG, "instantiateItem " + position);
            switch (position) {
                case INDEX_SHARE_SCREEN:
                    // A view is added only when it has no parent, so repeated instantiation does
                    // not add it twice; destroyItem detaches it again.
                    if (null == mShareScreenContainer.getParent()) {
                        container.addView((View) mShareScreenContainer);
                    }
                    return mShareScreenContainer;
                case INDEX_DOUBEL_VIDEO_SCREEN:
                    if (null == mDoubleVideoView.getParent()) {
                        container.addView((View) mDoubleVideoView);
                    }
                    return mDoubleVideoView;
                default:
                    // Positions other than 0 and 1 throw, matching a count of 2.
                    throw new IllegalArgumentException("position out of bound " + position);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            YLog.i(TAG, "destroyItem " + position);
            container.removeView((View) object);
        }
    }
}
