/*
 * Callback for when the maximized tile moves to a new page index or item index within a
 * PagerModel.
 */
package com.lanvilio.call.listener;

import com.lanvilio.call.view.svc.PagerModel;

public interface IScenceListener {
    void onMaximizeChange(int pageIndex, int itemIndex, PagerModel model);//最大化框的index变化

}
