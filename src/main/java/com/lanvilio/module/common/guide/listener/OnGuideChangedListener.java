/*
 * Tells a listener, with the guide's Controller, when a guide is shown and when it is removed.
 */
package com.lanvilio.module.common.guide.listener;

import com.lanvilio.module.common.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
