/*
 * Keeps, in one process-wide instance, flags recording which new-user guides have already been
 * shown, plus a first-time company-creator flag, and supplies matching fade-in and fade-out
 * animations. The flags live only in this object's fields, so they start false.
 */
package com.lanvilio.module.common.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class NewUserGuider {

    private boolean hasShowedContactHeightLight;
    private boolean mHasShowedSplitGuide;
    private boolean mHasShowedFarLeftGuide;

    private NewUserGuider() {
    }

    /**
     * Initialization-on-demand holder: the instance is built when getInstance first touches
     * Holder, and JVM class initialization ensures only one is created.
     */
    private static class Holder {
        private static NewUserGuider mManager = new NewUserGuider();
    }

    public static NewUserGuider getInstance() {
        return Holder.mManager;
    }


    private boolean isFirstTimeNewCompanyCreator;

    public boolean isFirstTimeNewCompanyCreator() {
        return isFirstTimeNewCompanyCreator;
    }

    public void setFirstTimeNewCompanyCreator(boolean firstTimeNewCompanyCreator) {
        isFirstTimeNewCompanyCreator = firstTimeNewCompanyCreator;
    }

    public boolean hasShowedContactHeightLight() {
        return hasShowedContactHeightLight;
    }

    public void setHasShowedContactHeightLight(boolean hasShowedContactHeightLight) {
        this.hasShowedContactHeightLight = hasShowedContactHeightLight;
    }

    public boolean hasShowedSplitGuide() {
        return mHasShowedSplitGuide;
    }

    public void setHasShowedSplitGuide(boolean hasShowedSplitGuide) {
        mHasShowedSplitGuide = hasShowedSplitGuide;
    }

    public boolean hasShowedFarLeftGuide() {
        return mHasShowedFarLeftGuide;
    }

    public void setHasShowedFarLeftGuide(boolean hasShowedFarLeftGuide) {
        mHasShowedFarLeftGuide = hasShowedFarLeftGuide;
    }

    /**
     * Builds a new 600 ms fade from transparent to opaque on every call; fillAfter keeps the view
     * at full alpha once the animation ends instead of snapping back.
     */
    public static Animation getEnterAnim() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * Mirror of getEnterAnim: fades from opaque to transparent, and fillAfter leaves the view at
     * zero alpha, though its visibility flag is unchanged.
     */
    public static Animation getExitAnim() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(600);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

}
