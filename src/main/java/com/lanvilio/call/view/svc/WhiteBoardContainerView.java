/*
 * Extends the video container to overlay cooperative content. During screen share it adds a cursor
 * layer and a share-annotation view on top of the video; otherwise it can show a whiteboard view
 * that replaces the video. updateCoopViews picks the mode from the media and coop services, with
 * screen share taking precedence over the whiteboard, and restores the plain video when neither is
 * active. It runs on attach, on coop type changes, on share start and screen-share events, and
 * when a SHARE video type arrives. mCurrCoopShowingType records which overlay is shown, and
 * mDisableCoop, true by default, suppresses the annotation and whiteboard views.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvilio.call.FGLView;
import com.lanvilio.call.view.ShareCoopView;
import com.lanvilio.call.view.WhiteBoardView;
import com.lanvilio.coopshare.CoopShareInstance;
import com.lanvilio.whiteboard.jni.CCoopshareSystem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CoopLsnrAdapter;
import com.lanvilio.ylservice.listener.ICoopListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.utils.PUtils;

public class WhiteBoardContainerView extends VideoContainerView {
    public static final int COOP_SHOWING_TYPE_EMPTY = 0;
    public static final int COOP_SHOWING_TYPE_WHITE_BOARD = 3;
    public static final int COOP_SHOWING_TYPE_SHARE = 4;
    private int mCurrCoopShowingType = COOP_SHOWING_TYPE_EMPTY;
    private WhiteBoardView mCoopView;
    private FGLView mfglview;
    /**
     * Starts true, so no coop view is built until setDisableCoop(false) is called.
     */
    private boolean mDisableCoop = true;

    public void setDisableCoop(boolean disableCoop) {
        mDisableCoop = disableCoop;
        PUtils.coop("disableCoop", disableCoop);
    }

    public WhiteBoardContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onGetNewVideoType(VideoSession.VideoType videoType) {
        boolean isSharing = ServiceManager.getMediaService().hasScreenShare();//是否有共享媒体流
        boolean receivingWhiteBoard = ServiceManager.getCoopService().isReceivingWhiteBoard();//是否在接受白板
        // Ignores other video types, and a SHARE type while no share or whiteboard is active.
        if ((isSharing || receivingWhiteBoard) && videoType == VideoSession.VideoType.SHARE) {
            PUtils.coop("WhiteBoardContainerView_onGetNewVideoType");
            updateCoopViews();
        }
    }

    @Override
    public float getFrameRatio() {
        // While a whiteboard is received over a SHARE video, the frame is fixed at 16:9 (16 / 9 =
        // 1.7777778) instead of the video's own ratio.
        if (getVideoType() == VideoSession.VideoType.SHARE &&
                ServiceManager.getCoopService().isReceivingWhiteBoard()) {
            return 1.7777778f;
        }
        return super.getFrameRatio();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners live only while attached and are removed in onDetachedFromWindow; the refresh
        // below picks up any state change that happened while detached.
        ServiceManager.getCoopService().addCoopListener(coopListener);
        ServiceManager.getMediaService().addMediaListener(mediaListener);
        PUtils.coop("WhiteBoardContainerView_onAttachedToWindow");
        updateCoopViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceManager.getCoopService().removeCoopListener(coopListener);
        ServiceManager.getMediaService().removeMeidiaListener(mediaListener);
    }

    @Override
    public void setZOrderMediaOverlay(boolean overlay) {
        super.setZOrderMediaOverlay(overlay);
        // Only a coop view that exists now gets the overlay flag; one created later does not.
        if (mCoopView != null) {
            mCoopView.setZOrderMediaOverlay(overlay);
        }
    }

    private ICoopListener coopListener = new CoopLsnrAdapter() {
        @Override
        public void onCoopTypeChange() {
            PUtils.coop("WhiteBoardContainerView_onCoopTypeChange");
            updateCoopViews();
        }
    };

    private void updateCoopViews() {
        boolean isSharing = ServiceManager.getMediaService().hasScreenShare();//是否有共享媒体流
        boolean isReceivingWhiteBoard = ServiceManager.getCoopService().isReceivingWhiteBoard();//是否在接受白板
        // Screen share wins over the whiteboard when both are active.
        if (isSharing) {
            showCoopView(true);
        } else if (isReceivingWhiteBoard) {
            showCoopView(false);
        } else {
            showLocalOrRemote();
        }
    }

    private void showLocalOrRemote() {
        PUtils.coop("show local or remote");
        if (mView != null) {
            // Re-adds the video if the whiteboard mode had removed it, then reapplies its current
            // type and vid.
            if (mView.getParent() == null) {
                addView(mView);
            }
            updateLayout(mView.getVideoType());
            mView.setVideoType(mView.getVideoType());
            mView.setVid(mView.getVid());
        }
        // The state is cleared before the overlays are removed, so the plain video is shown alone.
        mCurrCoopShowingType = COOP_SHOWING_TYPE_EMPTY;
        removeCoverViews();
    }

    private void showCoopView(boolean isSharePic) {
        PUtils.coop("[showCoopView] currCoopShowingType", mCurrCoopShowingType);
        // An existing whiteboard is kept as it is, but share mode is always rebuilt from scratch.
        if (mCurrCoopShowingType == COOP_SHOWING_TYPE_WHITE_BOARD && !isSharePic) {
            //如果以前是白板 现在也是白板就不用做处理
            PUtils.coop("[showCoopView] it was white board coop before, do not need remove and reAdd");
            return;
        }
        // Any previous overlay is removed before the new one is built, so at most one coop view is
        // attached.
        removeCoverViews();
        PUtils.coop("[showCoopView] want show type", isSharePic ? "SHARE" : "WHITE_BOARD");
        if (isSharePic) {
            //只有屏幕共享才需要显示mView之上的白板
            if (mView == null || mView.getVideoSession().getVideoType() != VideoSession.VideoType.SHARE) {
                if (mView != null) {
                    PUtils.coop("[showCoopView] do not add the ShareCoopView，cos of videoType", mView.getVideoSession().getVideoType() + " is not the SHARE type!");
                }
                mCurrCoopShowingType = COOP_SHOWING_TYPE_EMPTY;
                return;
            }
            PUtils.coop("[showCoopView] add cursor");
            // The cursor layer is added before mView is re-added, and the coop view is added last,
            // so it draws on top.
            mfglview = new FGLView(getContext());
            //导入光标
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(mfglview, lp);
            if (mView.getParent() == null) {
                addView(mView);
            }
            // Without a received share or with coop disabled, no ShareCoopView is made; the else
            // branch below then sets the state to empty even though the cursor layer stays
            // attached.
            if (ServiceManager.getCoopService().isReceivingShare() && !mDisableCoop) {
                PUtils.coop("[showCoopView] add ShareCoopView");
                mCoopView = new ShareCoopView(getContext());
                final ShareCoopView coopView = (ShareCoopView) mCoopView;
                coopView.updateSession(mView.getVideoSession());
                mCurrCoopShowingType = COOP_SHOWING_TYPE_SHARE;
            }
        } else {
            if (!mDisableCoop) {
                PUtils.coop("[showCoopView] add WhiteBoardView");
                // The whiteboard replaces the video, so the video view is taken out of the layout.
                if (mView != null && mView.getParent() != null) {
                    removeView(mView);
                }
                mCoopView = new WhiteBoardView(getContext());
                mCurrCoopShowingType = COOP_SHOWING_TYPE_WHITE_BOARD;
            }
        }
        if (mCoopView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(mCoopView, lp);
        } else {
            mCurrCoopShowingType = COOP_SHOWING_TYPE_EMPTY;
        }
    }

    private IMediaListener mediaListener = new MediaLsnrAdapter() {
        @Override
        public void onShareSendStart() {
            // The native coop system, if present, is set to share type 4 before the views refresh.
            CCoopshareSystem cps = CoopShareInstance.getInstance().getCps();
            if (cps != null) {
                cps.SetCoopshareType(4);
            }
            PUtils.coop("WhiteBoardContainerView_onShareSendStart");
            updateCoopViews();
        }

        @Override
        public void onScreenShare(boolean isStartShare) {
            PUtils.coop("WhiteBoardContainerView_onScreenShare");
            updateCoopViews();
        }
    };

    private void removeCoverViews() {
        if (mCoopView != null) {
            if (mCoopView.getParent() != null) {
                removeView(mCoopView);
            }
            // Each coop view is unbound before its reference is dropped, so a replaced view no
            // longer takes updates.
            mCoopView.unbind();
            mCoopView = null;
            PUtils.coop("[removeCoverViews] remove mCoopView");
        }
        if (mfglview != null) {
            removeView(mfglview);
            PUtils.coop("[removeCoverViews] remove mfglview");
        }
    }
}
