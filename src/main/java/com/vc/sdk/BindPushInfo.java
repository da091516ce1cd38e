/*
 * Holds one immutable set of values for binding or unbinding push delivery: eleven final fields
 * are set once by the constructor and read back through one getter each. No method changes a field
 * after construction, and the strings are kept exactly as the caller passed them, null included.
 * toString writes every field as a name=value pair in declaration order.
 */
package com.vc.sdk;

public final class BindPushInfo {
    
    final String token;
    
    final boolean bind;
    
    final int tenantId;
    
    final String clientId;
    
    final String language;
    
    final String apnsToken;
    
    final String env;
    
    final String thirdPartyToken;
    
    final String service;
    
    final String voipEnable;
    
    final String appid;

    /**
     * Copies each argument into its field with no validation, so null strings, an empty token or a
     * negative tenantId are all kept unchanged.
     */
    public BindPushInfo(
            String token,
            boolean bind,
            int tenantId,
            String clientId,
            String language,
            String apnsToken,
            String env,
            String thirdPartyToken,
            String service,
            String voipEnable,
            String appid) {
        this.token = token;
        this.bind = bind;
        this.tenantId = tenantId;
        this.clientId = clientId;
        this.language = language;
        this.apnsToken = apnsToken;
        this.env = env;
        this.thirdPartyToken = thirdPartyToken;
        this.service = service;
        this.voipEnable = voipEnable;
        this.appid = appid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Boolean getter named getBind rather than isBind; it returns the constructor's bind argument.
     */
    public boolean getBind() {
        return bind;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getLanguage() {
        return language;
    }

    public String getApnsToken() {
        return apnsToken;
    }

    public String getEnv() {
        return env;
    }

    public String getThirdPartyToken() {
        return thirdPartyToken;
    }

    public String getService() {
        return service;
    }

    public String getVoipEnable() {
        return voipEnable;
    }

    public String getAppid() {
        return appid;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null, so an instance built with env
        // set to null prints ",env=null".
        return "BindPushInfo{" +
                "token=" + token +
                ",bind=" + bind +
                ",tenantId=" + tenantId +
                ",clientId=" + clientId +
                ",language=" + language +
                ",apnsToken=" + apnsToken +
                ",env=" + env +
                ",thirdPartyToken=" + thirdPartyToken +
                ",service=" + service +
                ",voipEnable=" + voipEnable +
                ",appid=" + appid +
                "}";
    }
}
