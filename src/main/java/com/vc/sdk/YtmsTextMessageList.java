/*
 * Mirrors YtmsBannerMessageList with the same message id, display type and duration list, but it
 * holds one text entry per language instead of a list of banner entries.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class YtmsTextMessageList {
    final String messageId;
    final String displayType;
    final ArrayList<String> duration;
    /**
     * A single object rather than a list, so each language carries at most one text entry per
     * message, and either one may be null.
     */
    final YtmsTextInfo enUs;
    final YtmsTextInfo zhCn;

    public YtmsTextMessageList(String messageId,
                String displayType,
                ArrayList<String> duration,
                YtmsTextInfo enUs,
                YtmsTextInfo zhCn) {
        this.messageId = messageId;
        this.displayType = displayType;
        // The duration list is kept by reference, so later changes the caller makes show through
        // getDuration.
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
    public YtmsTextInfo getEnUs() {
        return enUs;
    }
    public YtmsTextInfo getZhCn() {
        return zhCn;
    }
    public String toString() {
        return "YtmsTextMessageList{messageId=" + this.messageId + ",displayType=" + this.displayType + ",duration=" + this.duration + ",enUs=" + this.enUs + ",zhCn=" + this.zhCn + "}";
    }
}
