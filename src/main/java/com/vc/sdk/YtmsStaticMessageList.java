/*
 * Pairs a list of text messages with a list of banner messages; both are stored as given and read
 * back through the getters.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class YtmsStaticMessageList {
    final ArrayList<YtmsTextMessageList> textMessageList;
    final ArrayList<YtmsBannerMessageList> bannerMessageList;

    public YtmsStaticMessageList(ArrayList<YtmsTextMessageList> textMessageList,
                ArrayList<YtmsBannerMessageList> bannerMessageList) {
        this.textMessageList = textMessageList;
        this.bannerMessageList = bannerMessageList;
    }

    public ArrayList<YtmsTextMessageList> getTextMessageList() {
        return textMessageList;
    }
    public ArrayList<YtmsBannerMessageList> getBannerMessageList() {
        return bannerMessageList;
    }
    public String toString() {
        // Printing this object prints every nested message and entry, because each list calls its
        // elements' toString.
        return "YtmsStaticMessageList{textMessageList=" + this.textMessageList + ",bannerMessageList=" + this.bannerMessageList + "}";
    }
}
