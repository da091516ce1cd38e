package com.vc.sdk;

/**
 * Media filter rules of an entity state.
 */
public final class MediaFiltersRules {
}
