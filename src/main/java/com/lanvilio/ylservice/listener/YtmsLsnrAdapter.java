/*
 * Gives all four IYtmsListener methods empty bodies, so subclasses override only what they handle.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.YtmsPackageInfo;

public class YtmsLsnrAdapter implements IYtmsListener {
    @Override
    public void setTransferStatus(int type, int status, int result, int errorCode) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onScreenShot(String source) {

    }

    @Override
    public void onVersionUpgrade(String packagePath, YtmsPackageInfo packageInfo) {

    }
}
