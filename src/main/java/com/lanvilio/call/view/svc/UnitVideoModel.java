/*
 * Holds one video slot: a video id, its VideoSession type and an optional room member. Equality
 * compares only id and type.
 */
package com.lanvilio.call.view.svc;

import com.vc.sdk.RoomMember;
import com.lanvilio.ylservice.model.IModel;
import com.lanvilio.ylservice.model.VideoSession;

/**
 * 一个带有编号，视频的模块
 */
public class UnitVideoModel implements IModel{

    private int mVid = -100;
    private VideoSession.VideoType mVideoType = VideoSession.VideoType.INVALID;
    private RoomMember mRoomMember;

    /**
     * This constructor leaves the room member null, and setData then passes that null to
     * refreshUI.
     */
    public UnitVideoModel(int mVid, VideoSession.VideoType mVideoType) {
        this.mVid = mVid;
        this.mVideoType = mVideoType;
    }

    public UnitVideoModel(int mVid, VideoSession.VideoType mVideoType, RoomMember member) {
        this.mVid = mVid;
        this.mVideoType = mVideoType;
        this.mRoomMember = member;
    }

    public int getVid() {
        return mVid;
    }

    public void setVid(int mVid) {
        this.mVid = mVid;
    }

    public VideoSession.VideoType getVideoType() {
        return mVideoType;
    }

    public void setVideoType(VideoSession.VideoType mVideoType) {
        this.mVideoType = mVideoType;
    }

    public RoomMember getRoomMember() {
        return mRoomMember;
    }

    public void setRoomMember(RoomMember roomMember) {
        this.mRoomMember = roomMember;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof UnitVideoModel){
            UnitVideoModel model = (UnitVideoModel)o;
            // The room member plays no part here, so two entries for the same id and type are
            // equal even with different members.
            if(mVid == model.mVid && mVideoType.equals(model.mVideoType))
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "UnitVideoModel{" +
                "mVid=" + mVid +
                ", mVideoType=" + mVideoType +
                '}';
    }
}
