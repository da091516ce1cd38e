/*
 * Holds one user record as ten final strings: name, account, domain, mobile, server type and
 * address, outbound, email, alias and register status. YtmsOtherInfo keeps a list of these, so its
 * toString prints every user in full.
 */
package com.vc.sdk;

public final class YtmsUserInfo {
    final String name;
    final String account;
    final String domain;
    final String mobile;
    final String serverType;
    final String serverAddress;
    final String outbound;
    final String email;
    final String alias;
    /**
     * A plain string, not an enum, so any status value is accepted, and comparisons must use
     * equals on the exact text.
     */
    final String registerStatus;

    public YtmsUserInfo(String name,
                String account,
                String domain,
                String mobile,
                String serverType,
                String serverAddress,
                String outbound,
                String email,
                String alias,
                String registerStatus) {
        this.name = name;
        this.account = account;
        this.domain = domain;
        this.mobile = mobile;
        this.serverType = serverType;
        // Stored as text, and nothing in this class validates it as a host or an address.
        this.serverAddress = serverAddress;
        this.outbound = outbound;
        this.email = email;
        this.alias = alias;
        this.registerStatus = registerStatus;
    }

    public String getName() {
        return name;
    }
    public String getAccount() {
        return account;
    }
    public String getDomain() {
        return domain;
    }
    public String getMobile() {
        return mobile;
    }
    public String getServerType() {
        return serverType;
    }
    public String getServerAddress() {
        return serverAddress;
    }
    public String getOutbound() {
        return outbound;
    }
    public String getEmail() {
        return email;
    }
    public String getAlias() {
        return alias;
    }
    public String getRegisterStatus() {
        return registerStatus;
    }
    /**
     * Writes the mobile number and email in full along with the other fields, and any unset field
     * prints as null.
     */
    public String toString() {
        return "YtmsUserInfo{name=" + this.name + ",account=" + this.account + ",domain=" + this.domain + ",mobile=" + this.mobile + ",serverType=" + this.serverType + ",serverAddress=" + this.serverAddress + ",outbound=" + this.outbound + ",email=" + this.email + ",alias=" + this.alias + ",registerStatus=" + this.registerStatus + "}";
    }
}
