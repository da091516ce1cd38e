/*
 * Shows two video views in one layout: a zoomable full-size container and a small container that
 * DragLayout drags, each holding either the local or the remote video plus a placeholder shown
 * while the camera is muted. Clicking the small window calls switchVideoPosition, which swaps the
 * two video views between containers, resizes the small window from orientation and the media
 * service's remote aspect ratio, and notifies OnWindowSwitch. Both containers start detached and
 * join the layout only through setBigVideoContainerVisible and setSmallVideoVisible. A media
 * listener, registered while attached, resizes on remote size changes and updates placeholders on
 * camera mute.
 */
package com.lanvilio.call.view.temp;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.base.view.DragLayout;
import com.lanvilio.call.view.LocalVideoView;
import com.lanvilio.call.view.RemoteVideoView;
import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.yltalk.R;

/**
 * 双视频窗口的逻辑
 * <p>
 * 双视频可自由设定主从，即本地视频为主或远端视频为主
 * 大视频可缩放，小视频可拖动，点击小视频切换主从
 */
public class DoubleVideoView2 extends DragLayout implements View.OnClickListener, View.OnLongClickListener, IDoubleVideoView {
    private final static String TAG = DoubleVideoView2.class.getSimpleName();
    private ZoomLayout2 mBigVideoContainer;
    private ScalableLayout mSmallVideoContainer;
    private BoarderView mSmallBoarderView;
    private RemoteVideoView mBigVideo;
    private LocalVideoView mSmallVideo;
    private NoVideoView mSmallNoVideoView;
    private NoVideoView mBigNoVideoView;
    private LinearLayout mBigIconContainer;
    /**
     * Last orientation seen; onConfigurationChanged compares against it to ignore changes that
     * keep the orientation, and isPortrait reads it.
     */
    private int mScreenOrientation;
    private OnWindowSwitch mOnWindowSwitch;
    private boolean mStopVideo;

    /**
     * True while the local video sits in the small container; it picks which size pair and which
     * placeholder apply.
     */
    private boolean mIsSmallVideoLocal;

    private int mSmallVideoMarginRight;// 小视频右边的margin
    private int mSmallVideoMarginBottom;// 小视频下边的margin

    private int mSmallLocalVideoWidth;// 本地小视频的宽度
    private int mSmallLocalVideoHeight;// 本地小视频的高度

    /**
     * Small-window size used while the remote video is small, derived from the remote aspect ratio
     * in updateStyleDimens.
     */
    private int mSmallRemoteVideoWidth;
    private int mSmallRemoteVideoHeight;
    /**
     * When true, regaining window focus skips resizing the small window.
     */
    private boolean mIsSmallVideoMinimize = false;
    /**
     * These two flags track whether each container is currently a child of this view, so the
     * setters never add or remove one twice.
     */
    private boolean mIsSmallVideoVisible = false; //小窗默认不显示
    private boolean mIsBigVideoVisible = false;  //大窗默认不显示


    public DoubleVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode construction stops here, so no child views are built and the media service
        // is never called.
        if (isInEditMode()) {
            return;
        }
        init();
    }


    private void init() {
        mScreenOrientation = getResources().getConfiguration().orientation;
        YLog.i(TAG, "init mScreenOrientation : " + isPortrait());
        // Sizes are computed before the children are built, since the small container's layout
        // params below use them.
        updateStyleDimens();

        //大画面view
        mBigVideoContainer = new ZoomLayout2(getContext(), null);
        mBigVideoContainer.setAlwaysCanScrollHorizontally(1);
        mBigVideo = new RemoteVideoView(getContext(), null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The remote view starts in the big container, matching mIsSmallVideoLocal = true set
        // further down.
        mBigVideoContainer.addZoomView(mBigVideo, layoutParams);
        mBigNoVideoView = new NoVideoView(getContext());
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mBigVideoContainer.addView(mBigNoVideoView, layoutParams);
        // The placeholder is stacked above the video and stays hidden until
        // updateNoVideoVisibility shows it.
        mBigNoVideoView.setVisibility(GONE);

        //大画面icon容器
        mBigIconContainer = new LinearLayout(getContext());
        mBigIconContainer.setOrientation(LinearLayout.VERTICAL);
        mBigIconContainer.setGravity(Gravity.CENTER);
        // Only the icon container is attached here, which guarantees at least one child when
        // setSmallVideoVisible later inserts at index 1.
        this.addView(mBigIconContainer);

        //　小画面 view
        mSmallVideoContainer = new ScalableLayout(getContext(), null);
        mSmallVideoContainer.setOnClickListener(this);
        mSmallVideoContainer.setOnLongClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.width = mSmallLocalVideoWidth;
        layoutParams.height = mSmallLocalVideoHeight;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = mSmallVideoMarginBottom;
        layoutParams.rightMargin = mSmallVideoMarginRight;
        mSmallVideo = new LocalVideoView(getContext(), null);
        // The media-overlay flag makes the local surface draw above the remote surface where they
        // overlap.
        mSmallVideo.getSurface().setZOrderMediaOverlay(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        mSmallVideoContainer.addView(mSmallVideo, params);
        mSmallNoVideoView = new NoVideoView(getContext());
        params = new RelativeLayout.LayoutParams(-1, -1);
        mSmallVideoContainer.addView(mSmallNoVideoView, params);
        mSmallNoVideoView.setVisibility(GONE);
        mSmallBoarderView = new BoarderView(getContext());
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Added last, the border draws above the video and placeholder.
        mSmallVideoContainer.addView(mSmallBoarderView, layoutParams);
        // Hands the small container to DragLayout as its drag target, the same view
        // isInDragTargetRect tests.
        this.setDragTarget(mSmallVideoContainer);
        mIsSmallVideoLocal = true;

        updateNoVideoVisibility();
    }

    private void updateStyleDimens() {
        mSmallVideoMarginRight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_margin_right);
        mSmallVideoMarginBottom = getResources().getDimensionPixelSize(R.dimen.tk_small_video_margin_bottom);

        // Local windows use a fixed 4:3 shape, with re as 4/3 and wRate as 3/4. With a 120 px
        // dimension, portrait gives 120 wide by 160 high and landscape gives 160 wide by 120 high.
        float remoteRatio = ServiceManager.getMediaService().remoteRatio();

        float re = 4 / 3f;
        float wRate = 1f / re;
        if (isPortrait()) {
            mSmallLocalVideoWidth = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallLocalVideoHeight = Math.round((mSmallLocalVideoWidth * 1.f) / wRate);
        } else {
            mSmallLocalVideoHeight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallLocalVideoWidth = Math.round((mSmallLocalVideoHeight * 1.f) * re);
        }
        //远端区域
        if (remoteRatio < 1) {
            mSmallRemoteVideoWidth = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallRemoteVideoHeight = Math.round((mSmallRemoteVideoWidth * 1.f) / remoteRatio);
        } else {
            mSmallRemoteVideoHeight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallRemoteVideoWidth = Math.round((mSmallRemoteVideoHeight * 1.f) * remoteRatio);
        }

        YLog.e(TAG, "updateStyleDimens PORTRAIT :" + (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT)
                + " ,mSmallLocalVideoWidth : " + mSmallLocalVideoWidth + ",mSmallLocalVideoHeight : " + mSmallLocalVideoHeight);
        YLog.e(TAG, "updateStyleDimens remoteRatio :" + remoteRatio
                + " ,mSmallRemoteVideoWidth :" + mSmallRemoteVideoWidth + ",mSmallRemoteVideoHeight:" + mSmallRemoteVideoHeight);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, sizes are recomputed and the visible small window is resized. Its
        // margins are then clamped so it stays inside this view: a 160 px window with a 300 px
        // right margin in a 400 px wide view ends with a 240 px margin.
        if (hasFocus) {
            updateStyleDimens();
            if (mIsSmallVideoMinimize || (!mIsSmallVideoVisible)) {
                return;
            }
            YLog.i(TAG, "SmallVideoContainer setLayout");
            resetSmallVideoContainerSize();
            RelativeLayout.LayoutParams params;
            params = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
            if (params.width + params.rightMargin > getWidth()) {
                params.rightMargin = getWidth() - params.width;
            }
            if (params.height + params.bottomMargin > getHeight()) {
                params.bottomMargin = getHeight() - params.height;
            }
            mSmallVideoContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Placeholders are refreshed on every configuration change; resizing happens only when the
        // orientation actually differs.
        updateNoVideoVisibility();
        if (mScreenOrientation == newConfig.orientation) {
            return;
        }
        mScreenOrientation = newConfig.orientation;
        updateStyleDimens();
        if (!mIsSmallVideoVisible) {
            return;
        }
        resetSmallVideoContainerSize();
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
        if (params.width + params.rightMargin > getWidth()) {
            params.rightMargin = getWidth() - params.width;
        }
        if (params.height + params.bottomMargin > getHeight()) {
            params.bottomMargin = getHeight() - params.height;
        }
        mSmallVideoContainer.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so it only fires while this view
        // is in a window.
        ServiceManager.getMediaService().addMediaListener(mCallLsnr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceManager.getMediaService().removeMeidiaListener(mCallLsnr);
    }

    /**
     * Placeholder that draws the no-video icon centered on the video background color.
     */
    static class NoVideoView extends View {
        private static final float RATIO = 0.36f;
        /**
         * Static, so the first instance loads the icon and all later instances share that bitmap.
         */
        private static Bitmap mBitmap;

        public NoVideoView(Context context) {
            super(context);
            if (mBitmap == null) {
                mBitmap = getBitmapFromDrawable(getContext(), R.drawable.tk_no_video);
            }
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_video_background));
            setWillNotDraw(false);
        }


        /**
         * Bitmap drawables return their own bitmap. Vector drawables are rasterized at their
         * intrinsic size into a new ARGB_8888 bitmap. Any other type, or a missing drawable,
         * throws IllegalArgumentException.
         */
        public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof VectorDrawable
                    || drawable instanceof VectorDrawableCompat
            ) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } else {
                throw new IllegalArgumentException("unsupported drawable type");
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The icon fits a box 36% of the view's size, keeping its own aspect ratio. For a
            // 400x300 view and a square icon the box is 144x108; since ratio 1 is not above
            // 400/300, the width becomes 108. The result is a 108x108 icon at left 146, top 96.
            int targetWidth = (int) (getWidth() * RATIO);
            int targetHeight = (int) (getHeight() * RATIO);
            float picRatio = mBitmap.getWidth() * 1.0f / mBitmap.getHeight();
            if (picRatio > (getWidth() * 1.f) / getHeight()) {//根据视频容器的宽高比判断应该根据宽或者高来计算新的位图尺寸
                targetHeight = (int) (targetWidth / picRatio);
            } else {
                targetWidth = (int) (targetHeight * picRatio);
            }
            int left = (getWidth() - targetWidth) / 2;
            int top = (getHeight() - targetHeight) / 2;
            Rect rect = new Rect(left, top, targetWidth + left, targetHeight + top);
            canvas.drawBitmap(mBitmap, null, rect, null);
        }

    }

    /**
     * Draws a white frame around the small window.
     */
    class BoarderView extends View {
        private Paint mPaint;
        private int mBoarderWidth = DensityUtils.dp2px(getContext(), 1);

        public BoarderView(Context context) {
            super(context);
            mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(mBoarderWidth);
            setBackgroundColor(0x00ffffff);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Each line is inset by half the stroke width, using integer division, so the stroke
            // stays inside the view; a 1 px stroke gets no inset.
            canvas.drawLine(0, mBoarderWidth / 2, getWidth(), mBoarderWidth / 2, mPaint);//上
            canvas.drawLine(0, getHeight() - mBoarderWidth / 2, getWidth(), getHeight() - mBoarderWidth / 2, mPaint);//下
            canvas.drawLine(mBoarderWidth / 2, 0, mBoarderWidth / 2, getHeight(), mPaint);//左
            canvas.drawLine(getWidth() - mBoarderWidth / 2, 0, getWidth() - mBoarderWidth / 2, getHeight(), mPaint);//右
        }
    }

    @Override
    public void release() {
        if (mSmallVideo != null) {
            mSmallVideo.release();
        }
        if (mBigVideo != null) {
            mBigVideo.release();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mSmallVideoContainer) {
            // Each click on the small window swaps which video is small.
            switchVideoPosition(!mIsSmallVideoLocal, false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    @Deprecated
    public void switchPosition(boolean smallAsBig, boolean forceSwitch) {
        // empty
    }

    @Override
    public void setData(PagerModel data) {
        // empty
    }

    @Override
    public void switchVideoPosition(boolean smallVideoLocal, boolean forceSwitch) {
        YLog.i(TAG, "switchVideoPosition " + smallVideoLocal);
        // A switch to the current position does nothing unless forceSwitch is set.
        if (mIsSmallVideoLocal == smallVideoLocal && !forceSwitch) {
            return;
        }
        mIsSmallVideoLocal = smallVideoLocal;
        // The small video is made visible, and the big container's zoom is reset before the views
        // move.
        mSmallVideo.setVisibility(VISIBLE);
        mBigVideoContainer.scale(0);
        if (mIsSmallVideoLocal) {//本地切换到小画面
            // A view can have only one parent, so both are detached before being re-added. Each is
            // re-added into its new container, whether or not that container is shown.
            mSmallVideoContainer.removeView(mBigVideo);
            mBigVideoContainer.removeView(mSmallVideo);
            if (mBigVideo == null) {
                mBigVideo = new RemoteVideoView(getContext(), null);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // Whichever view ends up small gets the media-overlay flag so its surface draws above
            // the large one; the flags swap along with the views.
            mSmallVideo.getSurface().setZOrderMediaOverlay(true);
            mBigVideo.getSurface().setZOrderMediaOverlay(false);
            if (mSmallVideo.getParent() == null) {
                // Index 0 keeps the video below the placeholder and border already in the small
                // container.
                mSmallVideoContainer.addView(mSmallVideo, 0, params);
            }
            if (mBigVideo.getParent() == null) {
                mBigVideoContainer.addZoomView(mBigVideo);
            }
        } else {//本地切换到大画面
            mSmallVideoContainer.removeView(mSmallVideo);
            mBigVideoContainer.removeView(mBigVideo);
            if (mBigVideo == null) {
                mBigVideo = new RemoteVideoView(getContext(), null);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            );
            mSmallVideo.getSurface().setZOrderMediaOverlay(false);
            mBigVideo.getSurface().setZOrderMediaOverlay(true);
            if (mSmallVideo.getParent() == null) {
                mBigVideoContainer.addZoomView(mSmallVideo);
            }
            if (mBigVideo.getParent() == null) {
                mSmallVideoContainer.addView(mBigVideo, 0, params);
            }
        }
        // After the swap, sizes are recomputed, the small window takes the size of its new
        // occupant, and the placeholder moves to the container holding the local video. The
        // callback fires last, with the new state.
        updateStyleDimens();
        resetSmallVideoContainerSize();
        updateNoVideoVisibility();
        if (mOnWindowSwitch != null) {
            mOnWindowSwitch.onWindowSwitch(mIsSmallVideoLocal);
        }


    }

    @Override
    public boolean isInBoundary(boolean moveLeft, boolean stopMove) {
        // Always reports that the video is not at a boundary.
        return false;
    }

    @Override
    public void resetBigVideoScale() {
        if (mBigVideoContainer != null) {
            mBigVideoContainer.scale(0);
        }
    }

    @Override
    public void setOnWindowSwitch(OnWindowSwitch onWindowSwitch) {
        mOnWindowSwitch = onWindowSwitch;
    }

    private boolean isPortrait() {
        return mScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * When the small window is hidden, nothing changes. Before the first
     * setSmallVideoVisible(true), the container has no layout params to edit.
     */
    private void resetSmallVideoContainerSize() {
        if (!mIsSmallVideoVisible) {
            return;
        }

        int width;
        int height;
        if (mIsSmallVideoLocal) {
            // For local video, the long side follows the screen: with the pair 120/160, portrait
            // gives 120x160 and landscape gives 160x120. Remote video uses its stored pair as is.
            if (isPortrait()) {
                width = Math.min(mSmallLocalVideoHeight, mSmallLocalVideoWidth);
                height = Math.max(mSmallLocalVideoHeight, mSmallLocalVideoWidth);
            } else {
                width = Math.max(mSmallLocalVideoHeight, mSmallLocalVideoWidth);
                height = Math.min(mSmallLocalVideoHeight, mSmallLocalVideoWidth);
            }
        } else {
            width = mSmallRemoteVideoWidth;
            height = mSmallRemoteVideoHeight;
        }

        if (mSmallVideoContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mSmallVideoContainer.setLayoutParams(params);
    }

    @Override
    public void setVideoMarginBottom(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
        params.bottomMargin = bottom;
        params.topMargin = top;
        params.rightMargin = right;
        //leftMargin在0和-1之间交替微调
        if (lastChange == 0) {
            lastChange = -1;
        } else {
            lastChange = 0;
        }
        params.leftMargin = left + lastChange;
        mSmallVideoContainer.setLayoutParams(params);
    }

    /**
     * Toggles between 0 and -1 across calls to setVideoMarginBottom.
     */
    private int lastChange = 0;

    private IMediaListener mCallLsnr = new MediaLsnrAdapter() {
        @Override
        public void onRemoteVideoSizeChanged() {
            YLog.i(TAG, "onRemoteVideoSizeChanged");
            // post runs the resize on the UI thread, after the view's pending work.
            post(new Runnable() {
                @Override
                public void run() {
                    updateStyleDimens();
                    resetSmallVideoContainerSize();
                }
            });
        }

        @Override
        public void onCameraMuteChanged(boolean cameraMute) {
            updateNoVideoVisibility();
        }

    };


    /**
     * While the camera is muted, only the container holding the local video shows its placeholder.
     * Otherwise both placeholders are hidden; the remote side never gets one from this method.
     */
    public void updateNoVideoVisibility() {
        if (ServiceManager.getMediaService().isCameraMute()) {
            if (mIsSmallVideoLocal) {
                mSmallNoVideoView.setVisibility(VISIBLE);
                mBigNoVideoView.setVisibility(GONE);
            } else {
                mSmallNoVideoView.setVisibility(GONE);
                mBigNoVideoView.setVisibility(VISIBLE);
            }
        } else {
            mSmallNoVideoView.setVisibility(GONE);
            mBigNoVideoView.setVisibility(GONE);
        }
    }

    @Override
    public void setStopMyVideo(boolean stopMyVideo) {
        mStopVideo = stopMyVideo;
    }

    @Override
    public boolean isVolumnAdjustEnabled() {
        // Volume adjustment is allowed only when the big video is not zoomed beyond 1x and a
        // single finger is down.
        return mBigVideoContainer.getScale() <= 1f && mBigVideoContainer.isSingleFinger();
    }

    @Override
    public boolean isSingleFinger() {
        return mBigVideoContainer.isSingleFinger();
    }

    @Override
    protected void onLayout(boolean changed, int left, int t, int r, int b) {
        super.onLayout(changed, left, t, r, b);
    }


    @Override
    public boolean isSmallVideoVisible() {
        return mIsSmallVideoVisible;
    }

    @Override
    public void setSmallVideoVisible(boolean smallVideoVisible) {
        // Repeating the current state returns early, so the container is never added twice.
        if (mIsSmallVideoVisible == smallVideoVisible) {
            return;
        }
        mIsSmallVideoVisible = smallVideoVisible;
        if (mIsSmallVideoVisible) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // Showing takes the stored size pair directly, with no orientation swap as in
            // resetSmallVideoContainerSize. The default bottom-right margins are applied again
            // each time it is shown.
            if (mIsSmallVideoLocal) {
                layoutParams.width = mSmallLocalVideoWidth;
                layoutParams.height = mSmallLocalVideoHeight;
            } else {
                layoutParams.width = mSmallRemoteVideoWidth;
                layoutParams.height = mSmallRemoteVideoHeight;
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.bottomMargin = mSmallVideoMarginBottom;
            layoutParams.rightMargin = mSmallVideoMarginRight;
            // Index 1 places the small window above the child at index 0.
            this.addView(mSmallVideoContainer, 1, layoutParams);
        } else {
            this.removeView(mSmallVideoContainer);
        }
        requestLayout();
    }

    @Override
    public void setBigVideoContainerVisible(boolean bigVideoVisible) {
        if (mIsBigVideoVisible == bigVideoVisible) {
            return;
        }

        if (mBigVideoContainer == null) {
            YLog.e(TAG, "setBigVideoContainerVisible error!");
            return;
        }

        mIsBigVideoVisible = bigVideoVisible;
        if (mIsBigVideoVisible) {
            mBigVideoContainer.setAlwaysCanScrollHorizontally(1);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // Index 0 puts the big container behind every other child, including the icon
            // container and the small window.
            addView(mBigVideoContainer, 0, layoutParams);
        } else {
            removeView(mBigVideoContainer);
        }
    }

    @Override
    public boolean isInDragTargetRect(MotionEvent ev) {
        if (mSmallVideoContainer == null) {
            return false;
        }
        // The container's bounds are in this view's coordinates, so ev must carry coordinates
        // relative to this view. A detached container keeps its last bounds, or zero before its
        // first layout.
        Rect rect = new Rect(mSmallVideoContainer.getLeft(), mSmallVideoContainer.getTop(),
                mSmallVideoContainer.getRight(), mSmallVideoContainer.getBottom());
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public ScalableLayout getSmallVideoContainer() {
        return mSmallVideoContainer;
    }


}
