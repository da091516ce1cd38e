/*
 * Groups banner entries under one message id, with a display type, a list of duration strings and
 * a separate entry list for each of enUs and zhCn. YtmsStaticMessageList keeps these objects in
 * its bannerMessageList.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class YtmsBannerMessageList {
    final String messageId;
    final String displayType;
    final ArrayList<String> duration;
    final ArrayList<YtmsBannerInfo> enUs;
    final ArrayList<YtmsBannerInfo> zhCn;

    public YtmsBannerMessageList(String messageId,
                String displayType,
                ArrayList<String> duration,
                ArrayList<YtmsBannerInfo> enUs,
                ArrayList<YtmsBannerInfo> zhCn) {
        this.messageId = messageId;
        this.displayType = displayType;
        // The constructor stores all three lists by reference, so items a caller adds or removes
        // after construction show through the getters; final only stops the fields being
        // reassigned.
        this.duration = duration;
        this.enUs = enUs;
        this.zhCn = zhCn;
    }

    public String getMessageId() {
        return messageId;
    }
    public String getDisplayType() {
        return displayType;
    }
    public ArrayList<String> getDuration() {
        return duration;
    }
    public ArrayList<YtmsBannerInfo> getEnUs() {
        return enUs;
    }
    public ArrayList<YtmsBannerInfo> getZhCn() {
        return zhCn;
    }
    public String toString() {
        return "YtmsBannerMessageList{messageId=" + this.messageId + ",displayType=" + this.displayType + ",duration=" + this.duration + ",enUs=" + this.enUs + ",zhCn=" + this.zhCn + "}";
    }
}
