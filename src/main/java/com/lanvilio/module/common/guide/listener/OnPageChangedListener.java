/*
 * Receives the index of the guide page that has just become current.
 */
package com.lanvilio.module.common.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int currentItem);
}
