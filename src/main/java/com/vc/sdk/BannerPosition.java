package com.vc.sdk;

/**
 * Banner placements, with BANNER_POSITION_INVALID as the first constant, ahead of the three real
 * positions.
 */
public enum BannerPosition {
    BANNER_POSITION_INVALID,
    TOP,
    MEDIUM,
    BOTTOM;
}
