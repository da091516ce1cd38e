package com.lanvilio.module.common.view.wheel.base;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel scrolling is started
 * with the first touch action.
 * <p>
 * The onScrollingFinished() method is called when the wheel scrolling is ended
 * with the last touch.
 */
public interface OnWheelScrollListener {
    /**
     * Called when the first touch starts a scroll.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called when the last touch ends the scroll.
     */
    void onScrollingFinished(WheelView wheel);
}
