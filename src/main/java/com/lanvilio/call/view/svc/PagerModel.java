/*
 * Describes one page of video tiles as an ordered list of per-video entries. The page also carries
 * a layout type (single, picture-in-picture or split), a maximize flag with the maximized video
 * id, and its pager position. The index accessors read entry fields by position and return a
 * fallback value past the end of the list. equals compares layout state and entries in order, but
 * not the page position.
 */
package com.lanvilio.call.view.svc;

import com.vc.sdk.RoomMember;
import com.lanvilio.ylservice.model.IModel;
import com.lanvilio.ylservice.model.VideoSession;

import java.util.ArrayList;
import java.util.List;

public class PagerModel implements IModel {
    public static final int TYPE_ERROR = -1;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_PIP = 2;
    public static final int TYPE_SPLITE = 3;
    /**
     * setVideoModelList stores the caller's list itself, so the model and the caller then share
     * one list.
     */
    List<UnitVideoModel> mUnitVideoModelList = new ArrayList<>();
    private int type;
    private boolean mIsMaximize = false;// 是否最大化
    private int mMaximizeVideId = 0;
    /**
     * Stays -1 until setPagePosition is called.
     */
    private int mPagePosition = -1;

    public PagerModel() {
        mUnitVideoModelList = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made through it change this model.
     */
    public List<UnitVideoModel> getVideoModelList() {
        return mUnitVideoModelList;
    }

    public void setVideoModelList(List<UnitVideoModel> videoList) {
        mUnitVideoModelList = videoList;
    }

    public int getVideoModelSize() {
        return mUnitVideoModelList.size();
    }

    /**
     * An index at or beyond the size returns null; for example, index 2 on a two-entry list.
     */
    public UnitVideoModel getVideoModelIndexOf(int index) {
        if (mUnitVideoModelList.size() > index) {
            return mUnitVideoModelList.get(index);
        }
        return null;
    }

    /**
     * Past the end, this returns VideoSession.VideoType.INVALID rather than throwing.
     */
    public VideoSession.VideoType getVideoTypeIndexOf(int index) {
        if (mUnitVideoModelList.size() > index) {
            return mUnitVideoModelList.get(index).getVideoType();
        }
        return VideoSession.VideoType.INVALID;
    }

    /**
     * -100 is returned for an index at or beyond the list size, so callers can tell that no entry
     * exists.
     */
    public int getVideoIdIndexOf(int index) {
        if (mUnitVideoModelList.size() > index) {
            return mUnitVideoModelList.get(index).getVid();
        }
        return -100;
    }

    public RoomMember getRoomMemberIndexOf(int index) {
        if (mUnitVideoModelList.size() > index) {
            return mUnitVideoModelList.get(index).getRoomMember();
        }
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * Empties the list in place, which also empties any list handed in through setVideoModelList.
     */
    public void clear() {
        mUnitVideoModelList.clear();
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIsMaximize() {
        return mIsMaximize;
    }

    public void setIsMaximize(boolean isMaximize) {
        this.mIsMaximize = isMaximize;
    }

    public int getMaximizeVideId() {
        return mMaximizeVideId;
    }

    public void setMaximizeVideId(int maximizeVideId) {
        this.mMaximizeVideId = maximizeVideId;
    }

    /**
     * Appends a new entry at the end without checking for an existing entry with the same video
     * id.
     */
    public void add(int videoId, VideoSession.VideoType videoType, RoomMember member) {
        mUnitVideoModelList.add(new UnitVideoModel(videoId, videoType, member));
    }

    public void add(int videoId, VideoSession.VideoType videoType) {
        mUnitVideoModelList.add(new UnitVideoModel(videoId, videoType));
    }


    public void add(UnitVideoModel model) {
        mUnitVideoModelList.add(model);
    }

    /**
     * Drops the second entry only in picture-in-picture layout with exactly two entries; any other
     * type or size leaves the list unchanged.
     */
    public void removeSmallWindow() {
        if (type == TYPE_PIP) {
            if (mUnitVideoModelList.size() == 2) {
                mUnitVideoModelList.remove(1);
            }
        }
    }

    public void setPagePosition(int position) {
        mPagePosition = position;
    }

    public int getPagePosition() {
        return mPagePosition;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{type=" + type + ", mIsMaxScacle=" + mIsMaximize + ", " +
                "mMaxScacleVideId=" + mMaximizeVideId + ", mUnitVideoModelList[");
        for (UnitVideoModel model : mUnitVideoModelList) {
            sb.append(model);
            sb.append("\n");
        }
        sb.append("]}");
        return sb.toString();
    }

    /**
     * Equal only when type, entry count, maximize flag, maximized id and each entry match,
     * position by position, using the entries' own equals. The page position is ignored, and null
     * or a non-PagerModel gives false.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        boolean flag = object instanceof PagerModel;
        if (flag) {
            PagerModel model = (PagerModel) object;
            if (model.type != this.type) {
                return false;
            }
            if (model.mUnitVideoModelList.size() != this.mUnitVideoModelList.size()) {
                return false;
            }
            if (model.isIsMaximize() != this.isIsMaximize()) {
                return false;
            }
            if (model.getMaximizeVideId() != this.getMaximizeVideId()) {
                return false;
            }
            for (int index = 0; index < this.mUnitVideoModelList.size(); index++) {
                if (!this.mUnitVideoModelList.get(index).equals(model.mUnitVideoModelList.get(index))) {
                    return false;
                }
            }
            return true;
        }
        return flag;
    }
}
