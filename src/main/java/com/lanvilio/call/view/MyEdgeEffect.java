package com.lanvilio.call.view;

import android.content.Context;
import android.widget.EdgeEffect;

/**
 * The over-scroll glow of the zoomable video views, in a light grey that shows on video.
 */
public class MyEdgeEffect extends EdgeEffect {
    private static final int GLOW_COLOR = 0x66FFFFFF;

    public MyEdgeEffect(Context context) {
        super(context);
        setColor(GLOW_COLOR);
    }
}
