/*
 * Immutable ICE server profile: host, credentials and separate UDP and TCP ports.
 * AuthHandler.onIceProfile receives it.
 */
package com.vc.sdk;

public final class AuthICEProfile
{
    final String strServer;

    final String userName;

    final String password;

    /**
     * UDP and TCP ports are independent ints with no range check.
     */
    final int udpPort;

    final int tcpPort;

    public AuthICEProfile(String strServer, String userName, String password, int udpPort, int tcpPort)
    {
        this.strServer = strServer;
        this.userName = userName;
        this.password = password;
        this.udpPort = udpPort;
        this.tcpPort = tcpPort;
    }

    public String getStrServer()
    {
        return strServer;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getPassword()
    {
        return password;
    }

    public int getUdpPort()
    {
        return udpPort;
    }

    public int getTcpPort()
    {
        return tcpPort;
    }

    /**
     * Includes userName and password verbatim with the server and both ports.
     */
    @Override
    public String toString()
    {
        return "AuthICEProfile{" +
                "strServer=" + strServer +
                ",userName=" + userName +
                ",password=" + password +
                ",udpPort=" + udpPort +
                ",tcpPort=" + tcpPort +
                "}";
    }
}
