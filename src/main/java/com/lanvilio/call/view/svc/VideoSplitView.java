/*
 * Shows one pager page as a split grid of member video views. setData grows or shrinks the set of
 * children to match the model, then binds each child to a video type, a vid and a room member. If
 * the model marks a video as maximized, that child is put into full screen; otherwise every view
 * is reset. A scene listener registered in init and removed in release resets the views when a
 * maximize change names a vid that is not on this page. Toward the pager, this view always reports
 * a single finger and no drag target.
 */
package com.lanvilio.call.view.svc;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vc.sdk.RoomMember;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.call.listener.IScenceListener;
import com.lanvilio.call.view.svc.scence.ScenceManager;

public class VideoSplitView extends SplitView implements IPagerItemView {

    private static final String TAG = "VideoSplitView";
    private PagerModel mPagerModel;
    private IScenceListener mScenceListener = new IScenceListener() {
        @Override
        public void onMaximizeChange(int type, int vid, PagerModel pagerItem) {
            // Scans the children shown here for the changed vid; views are reset only when none
            // matches, and a match leaves the layout alone.
            boolean find = false;
            int size = getChildVideoCount();
            for (int index = 0; index < size; index++) {
                // The cast relies on every child video being a MemberVideoView, which holds for
                // the views setData adds.
                final MemberVideoView videoView = (MemberVideoView) getChildVideoAt(index);
                if (vid == videoView.getVid()) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                resetAllViews();
            }
        }
    };

    public VideoSplitView(Context context) {
        this(context, null);
    }

    public VideoSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        super.init();
        // Paired with the removal in release; without it the singleton manager keeps a reference
        // to this view.
        ScenceManager.getInstance().addScenceChangeListener(mScenceListener);
    }

    @Override
    public void setData(PagerModel pagerModel) {
        // Stored before the null check, so after a null model hasPermissionToShowGuide returns
        // false.
        mPagerModel = pagerModel;
        try {
            if (pagerModel == null) {
                YLog.e(TAG, "bindRoomMembers: pagerItem=" + pagerModel);
                return;
            }
            final int videoIdCount = pagerModel.getVideoModelSize();
            final int childViewCount = getChildVideoCount();
            // For example, a model with 5 videos and 3 children adds 2 views, and a model with 2
            // videos and 4 children removes indexes 3 and then 2. Trimming from the end keeps the
            // leading views, which are rebound below.
            if (childViewCount < videoIdCount) {
                for (int addCount = 0; addCount < videoIdCount - childViewCount; addCount++) {
                    MemberVideoView memberVideoView = new MemberVideoView(getContext());
                    addVideoView(memberVideoView);
                }
            } else if (childViewCount > videoIdCount) {
                for (int delCount = 0; delCount < childViewCount - videoIdCount; delCount++) {
                    removeVideoView(getChildVideoAt(childViewCount - delCount - 1));
                }
            }

            // If adding or removing did not reach the model's count, binding is skipped, so
            // indexes never run past the children.
            if (getChildVideoCount() != videoIdCount) {
                YLog.e(TAG, "bindRoomMembers: getChildVideoCount()=" + getChildVideoCount() + " videoIdCount=" + videoIdCount);
                return;
            }
            MemberVideoView maxScaleMemberView = null;
            for (int index = 0; index < videoIdCount; index++) {
                MemberVideoView memberVideoView = (MemberVideoView) getChildVideoAt(index);
                Integer videoId;
                videoId = pagerModel.getVideoIdIndexOf(index);
                memberVideoView.setVideoTypeAndVid(pagerModel.getVideoTypeIndexOf(index), videoId);
                RoomMember member = pagerModel.getRoomMemberIndexOf(index);
                if (member != null) {
                    memberVideoView.refreshUI(member);
                    YLog.i(TAG, "setData: refreshUI videoId=" + videoId + " name=" + member.getMemberInfo().getDisplayText());
                }
                // When several children carry the maximized vid, the last one wins.
                if (pagerModel.isIsMaximize()) {
                    if (pagerModel.getMaximizeVideId() == videoId) {
                        maxScaleMemberView = memberVideoView;
                    }
                }
            }
            if (maxScaleMemberView != null) {
                YLog.i(TAG, "setData: maxScale videoId=" + maxScaleMemberView.getVid() + " userName=" + maxScaleMemberView.getUserName() + " isFullScreenMode=" + isFullScreenMode());
                // Already in full screen means nothing is changed.
                if (!isFullScreenMode()) {
                    fullScreen(maxScaleMemberView);
                }
            } else {
                // No maximized video on this page, so the split layout is restored.
                resetAllViews();
            }
        } catch(Exception e) {
            YLog.e(TAG, "setData: " + StringUtils.getStackTraceDetail(e));
        }
    }

    /**
     * A guide is allowed only for a model of type 3 that has a first video child and whose context
     * is an Activity.
     */
    public boolean hasPermissionToShowGuide() {
        return mPagerModel != null
                && mPagerModel.getType() == 3
                && getChildCount() != 0
                && getChildVideoAt(0) != null
                && getContext() instanceof Activity;
    }

    public View getFirstChildView() {
        if (getChildCount() > 0) {
            return getChildVideoAt(0);
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        // Walks getChildCount and casts every child to MemberVideoView, releasing each non-null
        // one before the scene listener is detached.
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            MemberVideoView videoView = (MemberVideoView) getChildAt(index);
            if (videoView != null) {
                videoView.release();
            }
        }
        ScenceManager.getInstance().removeScenceChangeListener(mScenceListener);
    }

    @Override
    public boolean isSingleFinger() {
        return true;
    }

    @Override
    public boolean isInDragTargetRect(MotionEvent event) {
        return false;
    }

    @Override
    public boolean isDragTargetTouchDown() {
        return false;
    }

}
