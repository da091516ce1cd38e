/*
 * Pairs a URI string with an AvContentType value, both stored as passed (null included) and read
 * back through the getters or printed by toString.
 */
package com.vc.sdk;

public final class DailParam {
    final String strUri;

    final AvContentType typAvContent;

    public DailParam(
            String strUri,
            AvContentType typAvContent) {
        this.strUri = strUri;
        this.typAvContent = typAvContent;
    }

    public String getStrUri() {
        return strUri;
    }

    public AvContentType getTypAvContent() {
        return typAvContent;
    }

    @Override
    public String toString() {
        return "DailParam{" +
                "strUri=" + strUri +
                "," + "typAvContent=" + typAvContent +
        "}";
    }
}
