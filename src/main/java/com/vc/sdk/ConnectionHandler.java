package com.vc.sdk;

/**
 * connection handler
 */
public abstract class ConnectionHandler {
    /**
     * on connected
     */
    public abstract void  onConnected(boolean success);

    /**
     * on connection interrupted
     */
    public abstract void  onConnectInterruption(int reason);

    /**
     * on connected failed
     */
    public abstract void  onConnectFailed(int reason);

    /**
     * check certificate error
     */
    public abstract boolean  onCertificateError(ConnectCertificateCode error);

    /**
     * the app received data
     */
    public abstract void  onReceivedData();
}
