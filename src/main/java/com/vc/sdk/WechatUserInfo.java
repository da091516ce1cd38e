package com.vc.sdk;

/**
 * WeChat user that no cloud account is bound to yet.
 */
public final class WechatUserInfo {
    final String thirdPartyId;

    public WechatUserInfo(
            String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    @Override
    public String toString() {
        return "WechatUserInfo{" +
                "thirdPartyId=" + thirdPartyId +
                "}";
    }
}
