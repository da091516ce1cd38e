/*
 * Holds a group's type, one of the three TYPE constants 0 to 2, with TYPE_MAX equal to their
 * count, plus a settable count.
 */
package com.lanvilio.call.conference;

public class GroupModel {
    public static final int TYPE_JOINED_GROUP = 0;
    public static final int TYPE_HALL_GROUP = 1;
    public static final int TYPE_HANDUP_GROUP = 2;
    public static final int TYPE_MAX = 3;

    private int mType;
    private int mCount;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
