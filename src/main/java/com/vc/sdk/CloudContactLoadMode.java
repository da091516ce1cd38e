package com.vc.sdk;

/**
 * How the cloud contact book is loaded, as reported by CloudContactManager.getLoadMode.
 */
public enum CloudContactLoadMode {
;
}
