/*
 * Wraps a single boolean, enableEnterpriseThirdParty, set once in the constructor; the getter
 * returns it and toString prints it as true or false.
 */
package com.vc.sdk;

public final class EnterpriseConferenceConfig {
    final boolean enableEnterpriseThirdParty;

    public EnterpriseConferenceConfig(
            boolean enableEnterpriseThirdParty) {
        this.enableEnterpriseThirdParty = enableEnterpriseThirdParty;
    }

    public boolean getEnableEnterpriseThirdParty() {
        return enableEnterpriseThirdParty;
    }

    @Override
    public String toString() {
        return "EnterpriseConferenceConfig{" +
                "enableEnterpriseThirdParty=" + enableEnterpriseThirdParty +
        "}";
    }
}
