/*
 * Shows two call videos as a full-size zoomable pane with a small, draggable pane in the
 * bottom-right corner. setData reads a PagerModel and, by its video count, shows both panes, only
 * the big one, or neither. It binds entry 0 to mBigVideo and entry 1 to mSmallVideo. Clicking the
 * small pane swaps the two views between containers. The small pane is sized from a width/height
 * ratio reported by the member views, and that size is re-applied on focus gain, orientation
 * change and each swap. While attached to a window, media and conference listeners turn the big
 * view's coop mode on or off.
 */
package com.lanvilio.call.view.svc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.view.DragLayout;
import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.utils.PUtils;
import com.lanvilio.yltalk.R;

public class SvcDoubleVideoView extends DragLayout implements View.OnClickListener, View.OnLongClickListener, IDoubleVideoView {
    private static final String TAG = SvcDoubleVideoView.class.getSimpleName();
    /**
     * Width divided by height of the small pane, as calculateSmallVideoSize uses it; 0.8 gives a
     * box taller than it is wide.
     */
    private static float DEFAULT_SMALL_VIDEO_FRAME_RATIO = 0.8f;

    private ZoomLayout mBigVideoContainer;
    private ScalableLayout mSmallVideoContainer;
    /**
     * True while the view created as the small one sits in the big container.
     */
    private boolean mSwitched = false;
    private int mSmallVideoMarginBottom;
    private int mSmallVideoMarginRight;
    /**
     * Never 0 once set through onUpdateSmallVideoFrameRatio, which maps 0 to the default, so the
     * division in calculateSmallVideoSize stays finite.
     */
    private float mCurrSmallVideoFrameRatio = DEFAULT_SMALL_VIDEO_FRAME_RATIO;
    private int mSmallLocalVideoWidth, mSmallLocalVideoHeight;
    /**
     * These two flags track whether each container is added as a child of this layout, not View
     * visibility.
     */
    private boolean mIsSmallVideoVisible = false;
    private boolean mIsBigVideoVisible = false;

    private int mScreenOrientation;
    private MemberVideoView mBigVideo;
    private MemberVideoView mSmallVideo;
    /**
     * After init this holds the second MATCH_PARENT params, and switchBigAndSmall reuses that one
     * object for both containers.
     */
    private RelativeLayout.LayoutParams mParams;

    private OnWindowSwitch mOnWindowSwitch;

    private PagerModel mPagerModel;

    private UnitVideoModel mFirstVideo;
    private UnitVideoModel mSecondVideo;

    /**
     * Coop stays disabled on the big view unless the call service supports video subscribe and the
     * conference is initialized.
     */
    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        @Override
        public void onVideoStart() {
            if (mBigVideo != null) {
                PUtils.coop("[onVideoStart]-[setDisableCoop]  supportSVC:" + ServiceManager.getCallService().supportVideoSubscribe()
                        + "   conferenceIsInitialized:" + ServiceManager.getCallService().conferenceIsInitialized());
                mBigVideo.setDisableCoop(!ServiceManager.getCallService().supportVideoSubscribe() || !ServiceManager.getCallService().conferenceIsInitialized());
            }
        }
    };

    /**
     * Re-checks the same coop condition when the conference server connects, because
     * initialization may finish after video starts.
     */
    private IConferenceListener mIConferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onConnectConferenceServer() {
            super.onConnectConferenceServer();
            if (mBigVideo != null) {
                PUtils.coop("[onConnectConferenceServer]-[setDisableCoop]  supportSVC:" + ServiceManager.getCallService().supportVideoSubscribe()
                        + "   conferenceIsInitialized:" + ServiceManager.getCallService().conferenceIsInitialized());
                mBigVideo.setDisableCoop(!ServiceManager.getCallService().supportVideoSubscribe() || !ServiceManager.getCallService().conferenceIsInitialized());
            }
        }
    };

    /**
     * Both callbacks send the new ratio into onUpdateSmallVideoFrameRatio, which resizes the small
     * pane.
     */
    private MemberVideoView.MemberEventListener mMemberViewEventListener = new MemberVideoView.MemberEventListener() {
        @Override
        public void onSmallVideoFrameChanged(float newRatio) {
            onUpdateSmallVideoFrameRatio(newRatio);
        }

        @Override
        public void onSmallVideoTypeChanged(float newRatio) {
            onUpdateSmallVideoFrameRatio(newRatio);
        }
    };

    public SvcDoubleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor init is skipped, so every view field stays null.
        if(isInEditMode())
            return;
        init();
    }

    /**
     * The containers must exist before the visibility calls at the end, because those add them to
     * this layout. The forced small-pane call passes because no PagerModel is stored yet.
     */
    private void init() {
        YLog.i(TAG, "init");
        mParams = null;
        mScreenOrientation = getResources().getConfiguration().orientation;
        YLog.i(TAG, "updateLayout mScreenOrientation : " + isPortrait());
        mCurrSmallVideoFrameRatio = DEFAULT_SMALL_VIDEO_FRAME_RATIO;
        mBigVideoContainer = new ZoomLayout(getContext(), null);
        mBigVideoContainer.setAlwaysCanScrollHorizontally(1);
        mBigVideo = new MemberVideoView(getContext(), true);
        mBigVideo.setBorderViewVisibility(View.GONE);
        mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mBigVideo.updateLayout(VideoSession.VideoType.REMOTE);
        mBigVideoContainer.addZoomView(mBigVideo, mParams);
        mBigVideo.addUnitVideoViewListener();
        mBigVideo.setEventListener(mMemberViewEventListener);

        mSmallVideoContainer = new ScalableLayout(getContext(), null);
        mSmallVideoContainer.setOnClickListener(this);
        mSmallVideoContainer.setOnLongClickListener(this);
        mSmallVideo = new MemberVideoView(getContext());
        mSmallVideo.setIsSmallSizeMode(true);
        mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mSmallVideo.updateLayout(VideoSession.VideoType.LOCAL);
        mSmallVideoContainer.addView(mSmallVideo, 0, mParams);
        mSmallVideo.addUnitVideoViewListener();
        mSmallVideo.setEventListener(mMemberViewEventListener);

        setBigVideoContainerVisible(true);
        setSmallVideoVisible(true, true);
        setDragTarget(mSmallVideoContainer);
    }

    /**
     * The base dimension is the shorter side. Example with a base of 200 px: ratio 0.8 gives width
     * 200 and height round(200/0.8)=250; ratio 1.7778 gives height 200 and width round(355.6)=356.
     */
    private void calculateSmallVideoSize() {
        YLog.i(TAG, "calculateSmallVideoSize");
        mSmallVideoMarginRight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_margin_right);
        mSmallVideoMarginBottom = getResources().getDimensionPixelSize(R.dimen.tk_small_video_margin_bottom);
        if (mCurrSmallVideoFrameRatio > 1) {
            mSmallLocalVideoHeight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallLocalVideoWidth = Math.round(mCurrSmallVideoFrameRatio * mSmallLocalVideoHeight);
        } else {
            mSmallLocalVideoWidth = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallLocalVideoHeight = Math.round(1f * mSmallLocalVideoWidth / mCurrSmallVideoFrameRatio);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Reapplies the small pane size whenever the window regains focus.
        if (hasWindowFocus) {
            YLog.i(TAG, "onWindowFocusChanged resetSmallVideoContainer");
            resetSmallVideoContainer();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the small pane only when the orientation really changed, not on other
        // configuration changes.
        if(mScreenOrientation != newConfig.orientation){
            mScreenOrientation = newConfig.orientation;
            YLog.i(TAG, "onConfigurationChanged resetSmallVideoContainer");
            resetSmallVideoContainer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        YLog.i(TAG, "onAttachedToWindow");
        // These registrations are undone in onDetachedFromWindow, so listeners live only while the
        // view is attached.
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        ServiceManager.getCallService().addConferenceListener(mIConferenceListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YLog.i(TAG, "onDetachedFromWindow");
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        ServiceManager.getCallService().removeConferenceListener(mIConferenceListener);
    }

    @Override
    public void release() {
        // Releases both member views but leaves the containers attached.
        if (mSmallVideo != null) {
            mSmallVideo.release();
        }
        if (mBigVideo != null) {
            mBigVideo.release();
        }
    }

    @Override
    public void onClick(View v) {
        // Each click on the small pane toggles between the swapped and normal arrangement.
        if (v == mSmallVideoContainer) {
            switchPosition(!mSwitched, false);
        }
    }


    @Deprecated
    @Override
    public void switchVideoPosition(boolean smallVideoLocal, boolean forceSwitch) {

    }

    public boolean isSwitchedPosition() {
        return mSwitched;
    }

    @Override
    public void switchPosition(boolean smallAsBig, boolean forceSwitch) {
        YLog.i(TAG, "switchPosition " + smallAsBig+",force " + forceSwitch);
        // Requesting the current state does nothing unless forced; setData forces a swap back when
        // only one video remains.
        if(mSwitched == smallAsBig && !forceSwitch) return;
        mSwitched = smallAsBig;
        mSmallVideo.setVisibility(VISIBLE);
        // Resets the zoom, as resetBigVideoScale does, so the view moving into the big pane does
        // not start zoomed.
        mBigVideoContainer.scale(0f);
        switchBigAndSmall();
        // The listener receives the new switched state after the views have moved.
        if(null != mOnWindowSwitch){
            mOnWindowSwitch.onWindowSwitch(mSwitched);
        }
    }

    /**
     * 重置大图的缩放状态
     */
    @Override
    public void resetBigVideoScale() {
        YLog.i(TAG, "resetBigVideoScale");
        if(mBigVideoContainer != null)
            mBigVideoContainer.scale(0f);
    }

    @Override
    public void setOnWindowSwitch(OnWindowSwitch onWindowSwtich) {
        this.mOnWindowSwitch = onWindowSwtich;
    }

    private boolean isPortrait() {
        return mScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private ViewGroup.LayoutParams resetSmallVideoContainer() {
        YLog.i(TAG, "resetSmallVideoContainer");
        // Returns null when the small pane is hidden or not built; setSmallVideoVisible sets the
        // flag before calling here, so showing it always gets params.
        if (!mIsSmallVideoVisible || mSmallVideo == null || mSmallVideoContainer == null) return null;
        calculateSmallVideoSize();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
        // Before the container is first attached it has no params, so fresh ones are made and then
        // resized below.
        if (lp == null)
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        lp.width = mSmallLocalVideoWidth;
        lp.height = mSmallLocalVideoHeight;
        YLog.d("mFrameRatio","width: " + mSmallLocalVideoWidth + "   height: " + mSmallLocalVideoHeight);
        lp.rightMargin = mSmallVideoMarginRight;
        lp.bottomMargin = mSmallVideoMarginBottom;
        // Anchors the pane to the bottom-right corner, inset by the margins just read from
        // resources.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mSmallVideoContainer.setLayoutParams(lp);
        return lp;
    }

    @Deprecated
    @Override
    public void setStopMyVideo(boolean stopMyVideo) {
    }

    @Override
    public boolean isVolumnAdjustEnabled() {
        // Volume gestures are allowed only when the big pane is not zoomed in (scale of 1 or less)
        // and a single finger is down.
        return mBigVideoContainer.getScale() <= 1 && mBigVideoContainer.isSingleFinger();
    }

    @Deprecated
    @Override
    public void setVideoMarginBottom(int left, int top, int right, int bottom) {

    }

    /**
     * Returns true and stores the new model when none is stored, the sizes differ, or any position
     * differs in id or type. It returns false, keeping the stored model, when every position
     * matches.
     */
    private boolean checkPagerItemAvailable(PagerModel model) {
        boolean flag = true;

        if (mPagerModel == null) {
            mPagerModel = model;
            return true;
        }

        if (mPagerModel.getVideoModelSize() != model.getVideoModelSize()) {
            mPagerModel = model;
            return true;
        }

        flag = false;
        for (int i = 0; i < mPagerModel.getVideoModelSize(); i++) {
            if (mPagerModel.getVideoIdIndexOf(i) != model.getVideoIdIndexOf(i)
                    || !mPagerModel.getVideoTypeIndexOf(i).equals(model.getVideoTypeIndexOf(i))) {
                mPagerModel = model;
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void setData(PagerModel model) {
        if (model == null) {
            // A null model is logged and ignored, leaving the current panes and bindings as they
            // are.
            YLog.e(TAG, "setData is null ");
            return;
        }

        YLog.i(TAG, "setData " + model);
        // Stored before the visibility calls so the two-video check in setSmallVideoVisible sees
        // the new count.
        mPagerModel = model;
        if (model.getVideoModelSize() == 2) {
            setSmallVideoVisible(true, true);
            setBigVideoContainerVisible(true);
            mFirstVideo = model.getVideoModelIndexOf(0);
            mSecondVideo = model.getVideoModelIndexOf(1);
        } else if (model.getVideoModelSize() == 1) {
            // With one video, a swap is undone first so the only entry is shown in the big
            // container.
            if (mSwitched) switchPosition(false, true);
            setBigVideoContainerVisible(true);
            setSmallVideoVisible(false, true);
            mFirstVideo = model.getVideoModelIndexOf(0);
            mSecondVideo = null;
        } else {
            mFirstVideo = null;
            mSecondVideo = null;
            setBigVideoContainerVisible(false);
            setSmallVideoVisible(false, true);
        }

        if (mFirstVideo != null) {
            mBigVideo.setVideoTypeAndVid(mFirstVideo.getVideoType(), mFirstVideo.getVid());
            mBigVideo.refreshUI(mFirstVideo.getRoomMember());
            // Media-overlay z-order is requested only for a view in small-size mode. After a swap
            // that can be either field's view.
            mBigVideo.getVideoContainerView().setZOrderMediaOverlay(mBigVideo.isSmallSizeMode());
        }

        if (mSecondVideo != null) {
            mSmallVideo.setVideoTypeAndVid(mSecondVideo.getVideoType(), mSecondVideo.getVid());
            mSmallVideo.getVideoContainerView().setZOrderMediaOverlay(mSmallVideo.isSmallSizeMode());
            mSmallVideo.refreshUI(mSecondVideo.getRoomMember());
        }
    }

    /**
     * 是否单指
     */
    @Override
    public boolean isSingleFinger() {
        return mBigVideoContainer.isSingleFinger();
    }

    @Override
    public boolean isInBoundary(boolean moveLeft, boolean stopMove) {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean isSmallVideoVisible() {
        return mIsSmallVideoVisible;
    }

    @Override
    public void setSmallVideoVisible(boolean visible) {
        setSmallVideoVisible(visible, false);
    }

    public void setSmallVideoVisible(boolean visible, boolean force) {
        YLog.i(TAG, "setSmallVideoVisible " + visible+",force " + force);
        // The early return needs all three conditions: unchanged state, no force and no container.
        if (mIsSmallVideoVisible == visible && !force && mSmallVideoContainer == null) return;
        // Unforced calls, including the one-argument overload, are ignored while the model has
        // fewer than two videos.
        if (mPagerModel != null && mPagerModel.getVideoModelSize() < 2 && !force) return;
        mIsSmallVideoVisible = visible;
        if (visible) {
            // An already attached pane is left as it is, keeping its current size.
            if (mSmallVideoContainer.getParent() != null) return;
            ViewGroup.LayoutParams lp = resetSmallVideoContainer();
            addView(mSmallVideoContainer, lp);
        } else {
            removeView(mSmallVideoContainer);
        }
    }

    /**
     * Moves the single child of each container into the other, then each view flips its own size
     * mode.
     */
    private void switchBigAndSmall() {
        View bigView = mBigVideoContainer.getChildAt(0);
        View smallView = mSmallVideoContainer.getChildAt(0);
        mBigVideoContainer.removeAllViews();
        mSmallVideoContainer.removeAllViews();
        mBigVideoContainer.addView(smallView, mParams);
        mSmallVideoContainer.addView(bigView, mParams);
        MemberVideoView bigVideo = (MemberVideoView) bigView;
        bigVideo.onSwitchSizeMode();
        MemberVideoView smallVideo = (MemberVideoView) smallView;
        smallVideo.onSwitchSizeMode();
        // bigVideo now sits in the small container, so its reported ratio sizes that pane.
        onUpdateSmallVideoFrameRatio(bigVideo.getSmallVideoFrameRatio());
        // Passes the id now in the small pane first, then the id now in the big pane.
        GetDeviceInfoUtil.getInstance().notifyChange(bigVideo.getVid(), smallVideo.getVid());
    }

    private void onUpdateSmallVideoFrameRatio(final float newRatio) {
        // The context must be an Activity, or this cast throws.
        Activity context = (Activity) getContext();
        if (context != null) {
            // The ratio field and the layout are updated on the UI thread through runOnUiThread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A ratio of 0 falls back to the default; without this,
                    // calculateSmallVideoSize would divide by zero.
                    mCurrSmallVideoFrameRatio = newRatio == 0f ? DEFAULT_SMALL_VIDEO_FRAME_RATIO : newRatio;
                    resetSmallVideoContainer();
                }
            });
        }
    }

    @Override
    public void setBigVideoContainerVisible(boolean visible) {
        YLog.i(TAG, "setBigVideoContainerVisible " + visible);
        // Repeating the current state does nothing.
        if (mIsBigVideoVisible == visible) return;
        if (mBigVideoContainer == null) {
            YLog.e(TAG, "setBigVideoContainerVisible error!");
            return;
        }
        mIsBigVideoVisible = visible;
        if (visible) {
            if (mBigVideoContainer.getParent() != null) return;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Index 0 keeps the big pane beneath the small pane in drawing order.
            addView(mBigVideoContainer, 0, lp);
        } else {
            removeView(mBigVideoContainer);
        }
    }

    @Override
    public boolean isInDragTargetRect(MotionEvent event) {
        if (mSmallVideoContainer == null) return false;
        // Hit-tests against the small pane's current bounds in this layout's coordinates; touch
        // coordinates are truncated to int.
        Rect rect = new Rect(mSmallVideoContainer.getLeft(), mSmallVideoContainer.getTop(), mSmallVideoContainer.getRight(), mSmallVideoContainer.getBottom());
        if (rect.contains((int) event.getX(), (int) event.getY())) {
            return true;
        }
        return false;
    }

    @Override
    public ScalableLayout getSmallVideoContainer() {
        return mSmallVideoContainer;
    }

    public ZoomLayout getZoomLayout() {
        return mBigVideoContainer;
    }

    @Override
    public boolean onLongClick(View view) {
        // Consuming the long press means no click, and so no swap, follows it.
        return true;
    }


}
