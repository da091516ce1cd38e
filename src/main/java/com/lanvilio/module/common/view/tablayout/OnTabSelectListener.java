/*
 * Callback contract with two position-based methods, separating a newly selected tab from a
 * reselected one.
 */
package com.lanvilio.module.common.view.tablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
