package com.vc.sdk;

/**
 * Video source that a Meeting sends from. The meeting connects a sink to it, and the source
 * delivers its frames to that sink until it is disconnected.
 */
public abstract class MediaCapture {
    public abstract boolean connectSink(FrameDeliverySink sink);

    public abstract void disconnectSink(FrameDeliverySink sink);

    public abstract int width();

    public abstract int height();

    public abstract int frameRate();

    /**
     * Asks the source for the given size. Returns whether it will deliver it.
     */
    public abstract boolean setBestResolution(int width, int height);
}
