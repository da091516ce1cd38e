/*
 * One video layout option: its type constant, its display name and two drawable resource IDs for
 * the selected and normal states. Each int field stays 0 until it is set.
 */
package com.lanvilio.call.layer;

import com.lanvilio.ylservice.model.IModel;

public class LayerModel implements IModel {
    /**
     * LayerAdapter compares these values with its selected tag, and LayerSettingActivity maps them
     * to VideoLayout values in both directions.
     */
    public static final int TYPE_1_ADD_N = 0;
    public static final int TYPE_EQUAL = 1;
    public static final int TYPE_SINGLE_FULLSCREEN = 2;

    private int mType;
    private int mSelectedDrawableRes;
    private int mNormalDrawableRes;
    private String mName;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getSelectedDrawableRes() {
        return mSelectedDrawableRes;
    }

    public void setSelectedDrawableRes(int mSelectedDrawableRes) {
        this.mSelectedDrawableRes = mSelectedDrawableRes;
    }

    public int getNormalDrawableRes() {
        return mNormalDrawableRes;
    }

    public void setNormalDrawableRes(int mNormalDrawableRes) {
        this.mNormalDrawableRes = mNormalDrawableRes;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }
}
