/*
 * Holds a contact group's name, type code and total count, and makes it a Parcelable. CREATOR
 * rebuilds a group through the protected Parcel constructor, which must read the fields in the
 * same order that writeToParcel writes them.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactGroup extends SelectableModel implements Parcelable {

    public static final int TYPE_ORG_CONTACT = 0;
    public static final int TYPE_FAVORITE_CONTACT = 1;
    public static final int TYPE_EXPERIENCE_AND_CUSTOMER_CONTACT = 2;
    public static final int TYPE_ADD_EMAIL_ENTRANCE = 3;

    /**
     * One past the highest type code, so it equals the number of types.
     */
    public static final int TYPE_MAX = 4;

    private String mName;
    private int mType;
    private int mTotalCount;

    /**
     * mTotalCount starts at 0, and the type is not checked against the TYPE_ range.
     */
    public ContactGroup(String name, int type) {
        mName = name;
        mType = type;
    }

    protected ContactGroup(Parcel in) {
        mName = in.readString();
        mType = in.readInt();
        mTotalCount = in.readInt();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, type, count, and nothing from SelectableModel is written.
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeInt(mTotalCount);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ContactGroup> CREATOR = new Creator<ContactGroup>() {
        @Override
        public ContactGroup createFromParcel(Parcel in) {
            return new ContactGroup(in);
        }

        @Override
        public ContactGroup[] newArray(int size) {
            return new ContactGroup[size];
        }
    };
}
