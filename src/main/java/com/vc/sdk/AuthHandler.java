/*
 * Callbacks for authentication: refresh, ICE profiles, auth events, and a pull-style getAuthParam
 * that returns bytes for each AuthParamType.
 */
package com.vc.sdk;

public abstract class AuthHandler
{
    public abstract boolean onRefreshAuth();

    /**
     * Receives two profiles at once, one for reflexive and one for relayed candidates.
     */
    public abstract void onIceProfile(AuthICEProfile profileReflexive, AuthICEProfile profileRelayed);

    public abstract void onAuthEvent(AuthEvent event);

    public abstract byte[] getAuthParam(AuthParamType type);
}
