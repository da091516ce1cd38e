package com.allen.appframework.widget;

import android.content.Context;

/**
 * The pinch-zoom image view of the picture viewer; the zoom and pan are those of
 * com.lanvilio.base's PinchImageView.
 */
public class PinchImageView extends com.lanvilio.base.view.pinchimagevie.PinchImageView {

    public PinchImageView(Context context) {
        super(context);
    }
}
