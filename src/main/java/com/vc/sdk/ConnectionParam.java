/*
 * Holds connection endpoints: a host address and port plus a proxy address and port, as immutable
 * values.
 */
package com.vc.sdk;

/**
 * connection param
 */
public final class ConnectionParam {
    /**
    * Address string
    */
    /*package*/ final String addrHost;
    
    /*package*/ final String addrProxy;

    /**
    * host port
    */
    /*package*/ final int hostPort;

    /**
    * proxy port
    */
    /*package*/ final int proxyPort;
    /**
     * Parameter order is host address, proxy address, host port, proxy port, so the two ports
     * follow both addresses.
     */
    public ConnectionParam(
            String addrHost,
            String addrProxy,
            int hostPort,
            int proxyPort) {
        this.addrHost = addrHost;
        this.addrProxy = addrProxy;
        this.hostPort = hostPort;
        this.proxyPort = proxyPort;
    }

    public String getAddrHost() {
        return addrHost;
    }

    public String getAddrProxy() {
        return addrProxy;
    }

    /**
     * Port values are plain ints; nothing here checks that they fall within 0 to 65535.
     */
    public int getHostPort() {
        return hostPort;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    @Override
    public String toString() {
        // Prints all four values, addresses first and then ports.
        return "ConnectionParam{" +
                "addrHost=" + addrHost +
                "," + "addrProxy=" + addrProxy +
                "," + "hostPort=" + hostPort +
                "," + "proxyPort=" + proxyPort +
                "}";
    }

}
