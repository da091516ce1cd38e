/*
 * Receives an inflated guide layout together with its Controller, for example to wire up views.
 */
package com.lanvilio.module.common.guide.listener;

import android.view.View;

import com.lanvilio.module.common.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
