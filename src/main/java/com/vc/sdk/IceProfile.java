/*
 * Holds a TURN server string, a user name, a password and separate UDP and TCP port ints. The
 * ports are plain ints with no check against the range 0 to 65535, and every value is stored as
 * passed.
 */
package com.vc.sdk;

public final class IceProfile {
    final String strTurnServer;

    final String strUserName;

    final String strPassword;

    /**
     * The UDP and TCP ports are held apart, so one can be set while the other is zero.
     */
    final int udpPort;

    final int tcpPort;

    public IceProfile(
            String strTurnServer,
            String strUserName,
            String strPassword,
            int udpPort,
            int tcpPort) {
        this.strTurnServer = strTurnServer;
        this.strUserName = strUserName;
        this.strPassword = strPassword;
        this.udpPort = udpPort;
        this.tcpPort = tcpPort;
    }

    public String getStrTurnServer() {
        return strTurnServer;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    @Override
    public String toString() {
        return "IceProfile{" +
                "strTurnServer=" + strTurnServer +
                "," + "strUserName=" + strUserName +
                "," + "strPassword=" + strPassword +
                "," + "udpPort=" + udpPort +
                "," + "tcpPort=" + tcpPort +
        "}";
    }
}
