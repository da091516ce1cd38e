/*
 * Records four settings in fields set once by the constructor: an enabled flag, display text, an
 * McuSessionType and a web share URL. Nothing is checked, so the strings and the McuSessionType
 * may be null, and toString then prints "null" for them.
 */
package com.vc.sdk;

public final class DefaultRtmp {
    final boolean enabled;

    final String displayText;

    final McuSessionType mcuSessionType;

    final String webShareUrl;

    public DefaultRtmp(
            boolean enabled,
            String displayText,
            McuSessionType mcuSessionType,
            String webShareUrl) {
        this.enabled = enabled;
        this.displayText = displayText;
        this.mcuSessionType = mcuSessionType;
        this.webShareUrl = webShareUrl;
    }

    /**
     * Returns the flag under a get-prefixed name rather than an is-prefixed one, matching the
     * other getters.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public String getDisplayText() {
        return displayText;
    }

    public McuSessionType getMcuSessionType() {
        return mcuSessionType;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    @Override
    public String toString() {
        return "DefaultRtmp{" +
                "enabled=" + enabled +
                "," + "displayText=" + displayText +
                "," + "mcuSessionType=" + mcuSessionType +
                "," + "webShareUrl=" + webShareUrl +
        "}";
    }
}
