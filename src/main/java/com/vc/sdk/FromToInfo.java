/*
 * Groups a display name, user info and domain string with a port number, all stored as passed and
 * printed by toString in declaration order.
 */
package com.vc.sdk;

public final class FromToInfo {
    final String strDisplayName;

    final String strUserInfo;

    final String strDomain;

    /**
     * The port is a signed short with a range of -32768 to 32767. A caller that narrows an int
     * such as 40000 gets -25536.
     */
    final short port;

    public FromToInfo(
            String strDisplayName,
            String strUserInfo,
            String strDomain,
            short port) {
        this.strDisplayName = strDisplayName;
        this.strUserInfo = strUserInfo;
        this.strDomain = strDomain;
        this.port = port;
    }

    public String getStrDisplayName() {
        return strDisplayName;
    }

    public String getStrUserInfo() {
        return strUserInfo;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public short getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "FromToInfo{" +
                "strDisplayName=" + strDisplayName +
                "," + "strUserInfo=" + strUserInfo +
                "," + "strDomain=" + strDomain +
                "," + "port=" + port +
        "}";
    }
}
