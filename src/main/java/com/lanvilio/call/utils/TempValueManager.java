/*
 * Holds two camera click flags in a lazily created process-wide singleton. Both flags start false
 * and change only through their setters. release drops the instance, so the next getInstance
 * starts again with both flags false.
 */
package com.lanvilio.call.utils;

public class TempValueManager {

    private static TempValueManager instance;

    private boolean isClickCameraMuting;
    private boolean isClickCameraUnmuting;

    public static synchronized TempValueManager getInstance() {
        if (instance == null) {
            instance = new TempValueManager();
        }
        return instance;
    }

    public boolean isClickCameraMuting() {
        return isClickCameraMuting;
    }

    public void setClickCameraMuting(boolean clickCameraMuting) {
        isClickCameraMuting = clickCameraMuting;
    }

    public boolean isClickCameraUnmuting() {
        return isClickCameraUnmuting;
    }

    public void setClickCameraUnmuting(boolean clickCameraUnmuting) {
        isClickCameraUnmuting = clickCameraUnmuting;
    }

    public void release(){
        instance = null;
    }

}
