/*
 * Wraps one string, authUrl, stored as given and returned unchanged by the getter and by toString.
 */
package com.vc.sdk;

public final class GatewayInfo {
    final String authUrl;

    public GatewayInfo(
            String authUrl) {
        this.authUrl = authUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    @Override
    public String toString() {
        return "GatewayInfo{" +
                "authUrl=" + authUrl +
        "}";
    }
}
