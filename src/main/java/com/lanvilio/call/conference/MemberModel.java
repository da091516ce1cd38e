/*
 * Holds one row of a member list: a type that selects the row's render, plus either a RoomMember,
 * a header text, or nothing at all for the bar rows built by the two factory methods.
 */
package com.lanvilio.call.conference;

import com.vc.sdk.RoomMember;

public class MemberModel {
    public static final int TYPE_JOINED_MEMBER = 0;
    public static final int TYPE_HEADER_MEMBER = 1;
    public static final int TYPE_HALL_MEMBER = 2;
    public static final int TYPE_HANDUP_MEMBER = 3;
    public static final int TYPE_HALL_BAR = 5;
    public static final int TYPE_HANDUP_BAR = 6;
    /**
     * Used as the view type count, so every type value must stay below it.
     */
    public static final int TYPE_MAX = 7;

    private int mType;
    private RoomMember mData;
    private String mHeaderText;
    /**
     * The search screen sets this when a member's display text equals its pinyin text, ignoring
     * case.
     */
    private boolean mIsChinese;

    /**
     * Bar rows carry no RoomMember, so getData returns null for them.
     */
    public static MemberModel createLobbyBar(){
        MemberModel bar = new MemberModel();
        bar.setType(TYPE_HALL_BAR);
        return bar;
    }

    public static MemberModel createHandupBar(){
        MemberModel bar = new MemberModel();
        bar.setType(TYPE_HANDUP_BAR);
        return bar;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public RoomMember getData() {
        return mData;
    }

    public void setData(RoomMember data) {
        this.mData = data;
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public void setHeaderText(String HeaderText) {
        this.mHeaderText = HeaderText;
    }

    public boolean isChinese() {
        return mIsChinese;
    }

    public void setIsChinese(boolean isChinese) {
        this.mIsChinese = isChinese;
    }
}
