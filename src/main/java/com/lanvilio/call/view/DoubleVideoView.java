/*
 * Hosts a two-pane video call layout: a zoomable full-size pane and a small, draggable, bordered
 * pane. Either pane can hold the local video view or the remote one. Both panes are built in init,
 * but each is attached only when setSmallVideoVisible or setBigVideoContainerVisible turns it on.
 * switchVideoPosition moves the two video views between panes and swaps their surface z-order.
 * updateStyleDimens computes the small pane sizes from screen orientation and the media service's
 * remote ratio, and resetSmallVideoContainerSize applies them; focus, rotation and remote-size
 * callbacks rerun that pair so the pane keeps its shape and stays inside this view.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.view.DragLayout;
import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.yltalk.R;

public class DoubleVideoView extends DragLayout implements View.OnClickListener, View.OnLongClickListener, IDoubleVideoView {
    private static final String TAG = DoubleVideoView.class.getSimpleName();
    /**
     * Cached Configuration orientation; onConfigurationChanged compares against it so sizes are
     * recomputed only on a real change, and isPortrait reads it.
     */
    private int mScreenOrientation;  // 当前屏幕方向
    private boolean mIsSmallVideoMinimize = false; // 是否缩小小画面
    /**
     * True while the local view sits in the small pane and the remote view in the big pane;
     * switchVideoPosition flips it.
     */
    private boolean mSmallVideoLocal; // 当前大小画面对应是否是本地
    private ScalableLayout mSmallVideoContainer; // 小画面区域
    private ZoomLayout mBigVideoContainer;  // 大画面区域
    private LocalVideoView mSmallVideo; // 小本地视频
    private RemoteVideoView mBigVideo;  // 大远端视频
    private BoarderView mSmallBoarderView;  // 小画面白色边框
    private LinearLayout mBigIconContainer;  // 占位符区域
    private NoVideoView mBigNoVideoView;
    private NoVideoView mSmallNoVideoView;

    /**
     * Small pane sizes in pixels for each feed, refreshed by updateStyleDimens: the local pair
     * follows screen orientation, the remote pair follows the remote video ratio.
     */
    private int mSmallRemoteVideoHeight, mSmallRemoteVideoWidth;
    private int mSmallLocalVideoHeight, mSmallLocalVideoWidth;
    private int mSmallVideoMarginRight, mSmallVideoMarginBottom;
    private OnWindowSwitch mOnWindowSwitch; // 监听切换

    /**
     * Track whether each pane is currently attached as a child of this layout; the setters return
     * early on an unchanged value, so a pane is never added twice.
     */
    private boolean mIsSmallVideoVisible = false;
    private boolean mIsBigVideoVisible = false;
    private boolean mStopVideo;
    private ZoomLayout.ZoomListener mZoomListener = new ZoomLayout.ZoomListener() {
        @Override
        public void onZoomMax() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_zoom_max);
        }

        @Override
        public void onZoomMin() {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_zoom_min);
        }
    };

    public DoubleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In layout-editor preview init is skipped, so no child views are created and the media
        // service is not queried.
        if (isInEditMode()) {
            return;
        }
        init();
    }

    private void init() {
        // Orientation must be read before updateStyleDimens, which picks the local sizes through
        // isPortrait.
        mScreenOrientation = getResources().getConfiguration().orientation;
        YLog.i(TAG, "init mScreenOrientation : " + isPortrait());
        updateStyleDimens();

        // The big pane starts with the remote view, matching mSmallVideoLocal = true at the end of
        // init; it is added to this layout only by setBigVideoContainerVisible(true).
        mBigVideoContainer = new ZoomLayout(getContext(), null);
        mBigVideoContainer.setAlwaysCanScrollHorizontally(1);
        mBigVideo = new RemoteVideoView(getContext(), null);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBigVideoContainer.addZoomView(mBigVideo, lp1);
        // Full-size placeholder for the big area, added hidden.
        mBigNoVideoView = new NoVideoView(getContext());
        mBigNoVideoView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mBigNoVideoView, lp5);

        mBigIconContainer = new LinearLayout(getContext());
        mBigIconContainer.setOrientation(LinearLayout.VERTICAL);
        mBigIconContainer.setGravity(Gravity.CENTER);
        addView(mBigIconContainer);

        // Small pane: a click swaps the feeds, and a long press is consumed by onLongClick.
        mSmallVideoContainer = new ScalableLayout(getContext(), null);
        mSmallVideoContainer.setOnClickListener(this);
        mSmallVideoContainer.setOnLongClickListener(this);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.width = mSmallLocalVideoWidth;
        lp2.height = mSmallLocalVideoHeight;
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.bottomMargin = mSmallVideoMarginBottom;
        lp2.rightMargin = mSmallVideoMarginRight;

        mSmallVideo = new LocalVideoView(getContext(), null);
        // The local surface starts in the small pane, so it is flagged as a media overlay to draw
        // above the remote surface; switchVideoPosition swaps these flags.
        mSmallVideo.getSurface().setZOrderMediaOverlay(true);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children of the small pane stack in add order: video first, then the hidden placeholder,
        // then the border drawn on top.
        mSmallVideoContainer.addView(mSmallVideo, lp3);
        mSmallNoVideoView = new NoVideoView(getContext());
        mSmallNoVideoView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSmallVideoContainer.addView(mSmallNoVideoView, lp6);

        mSmallBoarderView = new BoarderView(getContext());
        RelativeLayout.LayoutParams boarderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSmallVideoContainer.addView(mSmallBoarderView, boarderParams);

        // The small pane is the drag target, but it is not attached to this layout until
        // setSmallVideoVisible(true).
        setDragTarget(mSmallVideoContainer);  // 跟随拖动, 可拖动的区域

        mSmallVideoLocal = true; // 初始化
    }

    private void updateStyleDimens() {
        mSmallVideoMarginRight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_margin_right);
        mSmallVideoMarginBottom = getResources().getDimensionPixelSize(R.dimen.tk_small_video_margin_bottom);

        float remoteRatio = ServiceManager.getMediaService().remoteRatio();
        // Local example: with a dimension of 90 px, portrait gives 90 x 120 (90 / 0.75) and
        // landscape gives 120 x 90 (90 x 1.3333334, rounded).
        if (isPortrait()) {
            mSmallLocalVideoWidth = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallLocalVideoHeight = Math.round(1f * mSmallLocalVideoWidth / 0.75f);
        } else {
            mSmallLocalVideoHeight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallLocalVideoWidth = Math.round(1f * mSmallLocalVideoHeight * 1.3333334f);
        }
        // Remote sizes fix the shorter side to the same dimension and scale the other by
        // remoteRatio (width / height); for example, ratio 0.5 with 90 px gives 90 x 180, and
        // ratio 2 gives 180 x 90.
        if (remoteRatio < 1) {  // portrait
            mSmallRemoteVideoWidth = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallRemoteVideoHeight = Math.round(1f * mSmallRemoteVideoWidth / remoteRatio);
        } else {                  // landscape
            mSmallRemoteVideoHeight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallRemoteVideoWidth = Math.round(1f * mSmallRemoteVideoHeight * remoteRatio);
        }

        YLog.e(TAG, "updateStyleDimens PORTRAIT :" + (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) +
                " ,mSmallLocalVideoWidth : " + mSmallLocalVideoWidth + ",mSmallLocalVideoHeight : " + mSmallLocalVideoHeight);
        YLog.e(TAG, "updateStyleDimens remoteRatio :" + remoteRatio + " ,mSmallRemoteVideoWidth :" + mSmallRemoteVideoWidth +
                ",mSmallRemoteVideoHeight:" + mSmallRemoteVideoHeight);
    }

    @Override
    public void setData(PagerModel pagerModel) {

    }

    @Override
    public void resetBigVideoScale() {
    }

    /**
     * 获得焦点时调整小画面的尺寸
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            updateStyleDimens();

            // A minimized or hidden pane is left alone. Otherwise, after resizing, the margins are
            // clamped so the pane fits inside this view: width 720, pane width 300 and rightMargin
            // 500 give 800 > 720, so rightMargin becomes 420.
            if (!mIsSmallVideoMinimize && mIsSmallVideoVisible) {
                YLog.i(TAG, "SmallVideoContainer setLayout");
                resetSmallVideoContainerSize();

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
                if ((lp.width + lp.rightMargin) > getWidth()) {
                    lp.rightMargin = getWidth() - lp.width;  // 小 - 纵向下在 - 宽超出界限
                }
                if ((lp.height + lp.bottomMargin) > getHeight()) {
                    lp.bottomMargin = getHeight() - lp.height;  // 小 - 横向下在 - 高超出界限
                }
                mSmallVideoContainer.setLayoutParams(lp);
            }
        }
    }

    /**
     * 处理小画面旋转后的调整
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs the same recompute, resize and clamp sequence as on focus gain, but only when the
        // orientation differs from the cached value; unlike the focus path, it does not check
        // mIsSmallVideoMinimize.
        if (mScreenOrientation != newConfig.orientation) {  // 避免重复设置
            mScreenOrientation = newConfig.orientation;
            updateStyleDimens();
            if (mIsSmallVideoVisible) {
                resetSmallVideoContainerSize();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
                if ((lp.width + lp.rightMargin) > getWidth()) {
                    lp.rightMargin = getWidth() - lp.width;  // 小 - 纵向下在 - 宽超出界限
                }
                if ((lp.height + lp.bottomMargin) > getHeight()) {
                    lp.bottomMargin = getHeight() - lp.height;  // 小 - 横向下在 - 高超出界限
                }
                mSmallVideoContainer.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The media listener is registered only while this view is attached, so remote size
        // callbacks stop after detach.
        ServiceManager.getMediaService().addMediaListener(mCallLsnr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceManager.getMediaService().removeMeidiaListener(mCallLsnr);
    }

    @Override
    public void release() {
        // Releases both video views, whichever pane each is in at the moment.
        if (mSmallVideo != null) {
            mSmallVideo.release();
        }
        if (mBigVideo != null) {
            mBigVideo.release();
        }
    }

    private IMediaListener mCallLsnr = new MediaLsnrAdapter() {

        @Override
        public void onRemoteVideoSizeChanged() {
            YLog.i(TAG, "onRemoteVideoSizeChanged");
            // post queues the work on this view's UI thread, where layout params may be changed;
            // sizes are recomputed before they are applied, as on every other path.
            post(new Runnable() {
                @Override
                public void run() {
                    updateStyleDimens();
                    resetSmallVideoContainerSize();
                }
            });
        }

    };

    @Override
    public void onClick(View v) {
        if (v == mSmallVideoContainer) {
            // Clicking the small pane toggles which feed it shows.
            switchVideoPosition(!mSmallVideoLocal, false);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so no click, and therefore no swap, follows it.
        return true;
    }

    @Override
    public void setOnWindowSwitch(OnWindowSwitch onWindowSwitch) {
        mOnWindowSwitch = onWindowSwitch;
    }

    @Override
    public void switchVideoPosition(boolean smallVideoLocal, boolean forceSwitch) {
        YLog.i(TAG, "switchVideoPosition " + smallVideoLocal);
        // Nothing happens when the requested arrangement is already in place, unless forceSwitch
        // is true.
        if (mSmallVideoLocal == smallVideoLocal && !forceSwitch) {
            return;
        }
        mSmallVideoLocal = smallVideoLocal;
        mSmallVideo.setVisibility(VISIBLE);
        mBigVideoContainer.resetScale(); // 切换时重置缩放
        if (mSmallVideoLocal) {
            // Both views are detached from the panes before either is re-added, because a view
            // that still has a parent cannot be added to another container.
            mSmallVideoContainer.removeView(mBigVideo);  // 先删, 再加
            mBigVideoContainer.removeView(mSmallVideo);

            if (mBigVideo == null)
                mBigVideo = new RemoteVideoView(getContext(), null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // The surface in the small pane gets the media-overlay flag so that it draws above the
            // big pane's surface.
            mSmallVideo.getSurface().setZOrderMediaOverlay(true);
            mBigVideo.getSurface().setZOrderMediaOverlay(false);

            // Index 0 keeps the video beneath the small pane's placeholder and border views.
            if (mSmallVideo.getParent() == null)
                mSmallVideoContainer.addView(mSmallVideo, 0, lp);
            if (mBigVideo.getParent() == null)
                mBigVideoContainer.addZoomView(mBigVideo);
        } else {
            mSmallVideoContainer.removeView(mSmallVideo);
            mBigVideoContainer.removeView(mBigVideo);

            if (mBigVideo == null)
                mBigVideo = new RemoteVideoView(getContext(), null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            mSmallVideo.getSurface().setZOrderMediaOverlay(false);
            mBigVideo.getSurface().setZOrderMediaOverlay(true);

            if (mSmallVideo.getParent() == null)
                mBigVideoContainer.addZoomView(mSmallVideo);
            if (mBigVideo.getParent() == null)
                mSmallVideoContainer.addView(mBigVideo, 0, lp);
        }

        // The small pane now shows the other feed, so its size is recomputed and reapplied before
        // the listener is told which side is local.
        updateStyleDimens();
        resetSmallVideoContainerSize();

        if (mOnWindowSwitch != null) {
            mOnWindowSwitch.onWindowSwitch(mSmallVideoLocal);
        }
    }

    private boolean isPortrait() {
        return mScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 按当前大小画面及屏幕方向重设小画面尺寸
     */
    private void resetSmallVideoContainerSize() {
        // Does nothing while the small pane is detached; setSmallVideoVisible sets its own params
        // when the pane is attached again.
        if (!mIsSmallVideoVisible) {
            return;
        }
        // For the local feed, min and max force a tall pane in portrait and a wide one otherwise,
        // whatever order the stored pair is in: 90 and 120 give 90 x 120 in portrait and 120 x 90
        // in landscape. The remote pair is used exactly as computed.
        int w = 0, h = 0;
        if (mSmallVideoLocal) {
            if (isPortrait()) {
                w = Math.min(mSmallLocalVideoHeight, mSmallLocalVideoWidth);
                h = Math.max(mSmallLocalVideoHeight, mSmallLocalVideoWidth);
            } else {
                w = Math.max(mSmallLocalVideoHeight, mSmallLocalVideoWidth);
                h = Math.min(mSmallLocalVideoHeight, mSmallLocalVideoWidth);
            }
        } else {
            w = mSmallRemoteVideoWidth;
            h = mSmallRemoteVideoHeight;
        }
        if (mSmallVideoContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
        lp.width = w;
        lp.height = h;
        // Only width, height and right alignment change; the existing margins and other rules are
        // kept.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mSmallVideoContainer.setLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setVideoMarginBottom(int left, int top, int right, int bottom) {
        // Sets all four margins of the small pane. lastChange alternates 0, -1, 0 on each call and
        // is added to left, so calls with identical arguments still give leftMargin values one
        // pixel apart: left 10 yields 9, then 10, then 9.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
        lp.bottomMargin = bottom;
        lp.topMargin = top;
        lp.rightMargin = right;
        if (lastChange == 0) {
            lastChange = -1;
        } else {
            lastChange = 0;
        }
        lp.leftMargin = left + lastChange;
        mSmallVideoContainer.setLayoutParams(lp);
    }

    private int lastChange = 0;

    @Override
    public void setStopMyVideo(boolean stopMyVideo) {
        mStopVideo = stopMyVideo;
    }

    @Override
    @Deprecated
    public void switchPosition(boolean smallAsBig, boolean forceSwitch) {
    }

    @Override
    public boolean isVolumnAdjustEnabled() {
        // Volume adjustment is allowed only while the big pane is not zoomed in (scale at most 1)
        // and ZoomLayout reports a single-finger gesture.
        return mBigVideoContainer.getScale() <= 1f && mBigVideoContainer.isSingleFinger();
    }

    @Override
    public boolean isSingleFinger() {
        return mBigVideoContainer.isSingleFinger();
    }

    @Override
    public boolean isSmallVideoVisible() {
        return mIsSmallVideoVisible;
    }

    @Override
    public void setSmallVideoVisible(boolean visible) {
        if (mIsSmallVideoVisible == visible) return;
        mIsSmallVideoVisible = visible;
        if (mIsSmallVideoVisible) {
            // Attaching always uses the local sizes and the default bottom-right margins, even
            // when the remote feed is in the small pane; the size matches the current feed only
            // after a later resetSmallVideoContainerSize.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.width = mSmallLocalVideoWidth;
            lp.height = mSmallLocalVideoHeight;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.bottomMargin = mSmallVideoMarginBottom;
            lp.rightMargin = mSmallVideoMarginRight;
            // Index 1 inserts the pane after the first child instead of last; children draw in
            // index order, so any later child draws over it.
            addView(mSmallVideoContainer, 1, lp);
        } else {
            removeView(mSmallVideoContainer);
        }
        requestLayout();
    }

    @Override
    public void setBigVideoContainerVisible(boolean visible) {
        if (mIsBigVideoVisible == visible) return;
        if (mBigVideoContainer == null)  {
            YLog.e(TAG, "setBigVideoContainerVisible error!");
            return;
        }
        mIsBigVideoVisible = visible;
        if (mIsBigVideoVisible) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Index 0 makes the big pane the bottom-most child, so every other child draws over
            // it.
            addView(mBigVideoContainer, 0, lp);
        } else {
            removeView(mBigVideoContainer);
        }
    }

    @Override
    public boolean isInDragTargetRect(MotionEvent event) {
        if (mSmallVideoContainer == null) {
            return false;
        }
        // The pane's bounds are in this view's coordinates, the same space as the event's x and y,
        // because the pane is a direct child.
        Rect rect = new Rect(mSmallVideoContainer.getLeft(), mSmallVideoContainer.getTop(), mSmallVideoContainer.getRight(), mSmallVideoContainer.getBottom());
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public ScalableLayout getSmallVideoContainer() {
        return mSmallVideoContainer;
    }

    public ZoomLayout getBigVideoContainer() {
        return mBigVideoContainer;
    }

    @Override
    public boolean isInBoundary(boolean moveLeft, boolean stopMove) {
        return mBigVideoContainer.isBoundaryState(moveLeft, stopMove);
    }

    /**
     * Draws a white one-dp outline around the small pane. Each line is inset by the integer half
     * of the stroke width, so a 3 px stroke is centred 1 px in from each edge.
     */
    class BoarderView extends View {

        private int mBoarderWidth = DensityUtils.dp2px(getContext(), 1);
        private Paint mPaint = new Paint();

        public BoarderView(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(mBoarderWidth);
            setBackgroundColor(0x00FFFFFF);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // top middle
            canvas.drawLine(0, mBoarderWidth / 2, getWidth(), mBoarderWidth / 2, mPaint);
            // bottom middle
            canvas.drawLine(0, getHeight() - mBoarderWidth / 2, getWidth(), getHeight() - mBoarderWidth / 2, mPaint);
            // left middle
            canvas.drawLine(mBoarderWidth / 2, 0, mBoarderWidth / 2, getHeight(), mPaint);
            // right middle
            canvas.drawLine(getWidth() - mBoarderWidth / 2, 0, getWidth() - mBoarderWidth / 2, getHeight(), mPaint);
        }
    }

    /**
     * Black placeholder that draws the no-video bitmap centred, scaled to fit within half the
     * view's width and height with its aspect ratio kept. The bitmap is static: the first instance
     * decodes it and all later ones share it.
     */
    static class NoVideoView extends View {

        private static final float RATIO = 0.5f;
        private static Bitmap mBitmap = null;

        public NoVideoView(Context context) {
            super(context);
            if (mBitmap == null) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tk_no_video_head);
            }
            setBackgroundColor(Color.BLACK);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int newWidth = (int) (getWidth() * 0.5f);
            int newHeight = (int) (getHeight() * 0.5f);

            float bitmapRatio = (1.0f * mBitmap.getWidth() / mBitmap.getHeight());
            float viewRatio = (1f * getWidth() / getHeight());
            // Example: a 400 x 200 view gives a 200 x 100 box; a square bitmap (ratio 1) is
            // narrower than the view (ratio 2), so width becomes 100 x 1 = 100, and the 100 x 100
            // rect is placed at (150, 50).
            if (bitmapRatio > viewRatio) {
                newHeight = (int) (newWidth / bitmapRatio);
            } else {
                newWidth = (int) (newHeight * bitmapRatio);
            }
            int spaceX = (getWidth() - newWidth) / 2;
            int spaceY = (getHeight() - newHeight) / 2;
            Rect rect = new Rect(spaceX, spaceY, spaceX + newWidth, spaceY + newHeight);

            canvas.drawBitmap(mBitmap, null, rect, null);
        }
    }
}
