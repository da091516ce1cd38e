package com.vc.sdk;

/**
 * Layout of the presenter view of an entity state.
 */
public enum VideoPresenterLayout {
;
}
