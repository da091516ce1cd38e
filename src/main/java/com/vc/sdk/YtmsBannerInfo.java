/*
 * Carries one banner entry: an id, plus an image URL and a link for each of the vcd and vcm
 * prefixes, all kept as final strings fixed at construction. It is the element type of the enUs
 * and zhCn lists in YtmsBannerMessageList, whose toString prints each entry through this class's
 * toString.
 */
package com.vc.sdk;

public final class YtmsBannerInfo {
    final String detailId;
    final String vcdMessageImageUrl;
    final String vcdMessageLink;
    final String vcmMessageImageUrl;
    final String vcmMessageLink;

    public YtmsBannerInfo(String detailId,
                String vcdMessageImageUrl,
                String vcdMessageLink,
                String vcmMessageImageUrl,
                String vcmMessageLink) {
        this.detailId = detailId;
        this.vcdMessageImageUrl = vcdMessageImageUrl;
        this.vcdMessageLink = vcdMessageLink;
        this.vcmMessageImageUrl = vcmMessageImageUrl;
        this.vcmMessageLink = vcmMessageLink;
    }

    public String getDetailId() {
        return detailId;
    }
    public String getVcdMessageImageUrl() {
        return vcdMessageImageUrl;
    }
    public String getVcdMessageLink() {
        return vcdMessageLink;
    }
    public String getVcmMessageImageUrl() {
        return vcmMessageImageUrl;
    }
    public String getVcmMessageLink() {
        return vcmMessageLink;
    }
    /**
     * Unset fields print as null. The values are not quoted, so a link that contains a comma
     * cannot be split back out of this text reliably.
     */
    public String toString() {
        return "YtmsBannerInfo{detailId=" + this.detailId + ",vcdMessageImageUrl=" + this.vcdMessageImageUrl + ",vcdMessageLink=" + this.vcdMessageLink + ",vcmMessageImageUrl=" + this.vcmMessageImageUrl + ",vcmMessageLink=" + this.vcmMessageLink + "}";
    }
}
