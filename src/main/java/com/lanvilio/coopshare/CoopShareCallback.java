/*
 * Listener interfaces the app implements to hear view scale changes from NotifyPorts and mode
 * changes from AndroidPorts.
 */
package com.lanvilio.coopshare;

public interface CoopShareCallback {

    interface NotifyPortEvent {
        /**
         * 缩放比例变化回掉
         */
        boolean onViewScaleRatioChanged(float ratio);
    }

    interface AndroidPortEvent {

        /**
         * 模式切换回调
         */
        void typeChange(int type);
    }
}
