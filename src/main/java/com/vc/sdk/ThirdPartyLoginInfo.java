/*
 * Holds third-party login data as final strings: username, password, party id and an auth URL. It
 * has getters and a toString that prints every field.
 */
package com.vc.sdk;

/**
 * 第三方用户登录信息
 * 
 */
public final class ThirdPartyLoginInfo {

    final String username;

    final String password;

    final String partyId;

    /**
     * Stored as a plain string; nothing here parses or checks it as a URL.
     */
    final String authUrl;
    /**
     * Accepts any values, including null, because no argument is checked.
     */
    public ThirdPartyLoginInfo(
            String username,

            String password,

            String partyId,

            String authUrl)
    {
        this.username = username;

        this.password = password;

        this.partyId = partyId;

        this.authUrl = authUrl;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPartyId()
    {
        return partyId;
    }

    public String getAuthUrl()
    {
        return authUrl;
    }

    @Override
    public String toString()
    {
        return "ThirdPartyLoginInfo" + "{"
                + "username=" + username + ","
                + "password=" + password + ","
                + "partyId=" + partyId + ","
                + "authUrl=" + authUrl
                + "}";
    }
}
