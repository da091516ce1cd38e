/*
 * Serializable item describing one share channel: an icon drawable resource, a label string
 * resource and a tag that ShareWindow switches on to choose the share action.
 */
package com.lanvilio.module.common.pop;

import java.io.Serializable;

public class ShareBean implements Serializable {

    /**
     * Tag values run from 1 to 6; a tag outside them matches no case in ShareWindow.onItemClick,
     * so its switch does nothing.
     */
    public static final int TAG_WECHAT = 1;
    public static final int TAG_QQ = 2;
    public static final int TAG_EMAIL = 3;
    public static final int TAG_SMS = 4;
    public static final int TAG_COPY = 5;
    public static final int TAG_MORE = 6;

    private int imageRes;
    private int textRes;
    private int tagId;

    public ShareBean(int imageRes, int textRes, int tagId) {
        this.imageRes = imageRes;
        this.textRes = textRes;
        this.tagId = tagId;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
