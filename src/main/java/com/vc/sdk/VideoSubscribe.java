/*
 * Immutable request for one entity's video. The entity is an int id, and width and height give the
 * size asked for. The values are stored without checks, and toString prints them as
 * entity=…,width=…,height=….
 */
package com.vc.sdk;

/**
 * Asks for the video of one entity at the given size.
 */
public final class VideoSubscribe {
    final int entity;

    final int width;

    final int height;

    public VideoSubscribe(
            int entity,
            int width,
            int height) {
        this.entity = entity;
        this.width = width;
        this.height = height;
    }

    public int getEntity() {
        return entity;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "VideoSubscribe{" +
                "entity=" + entity +
                ",width=" + width +
                ",height=" + height +
                "}";
    }
}
