/*
 * Declares callbacks for Ytms events: transfer status as four integers, connection, screenshot
 * type and upgrade packages.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.YtmsPackageInfo;

public interface IYtmsListener {
    void setTransferStatus(int status, int ackId, int rate, int errorId);

    void onConnected();

    void onScreenShot(String type);

    void onVersionUpgrade(String packagePath, YtmsPackageInfo packageInfo);
}
