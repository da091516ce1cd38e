/*
 * Immutable pair of TURN credentials, set once in the constructor and read back through the two
 * getters. toString renders both fields as name=value pairs inside TurnServerInfo braces, the same
 * shape the other value classes use.
 */
package com.vc.sdk;

/**
 * TURN server account of a logged-in company, used for ICE and RTN.
 */
public final class TurnServerInfo {
    final String username;

    final String password;

    public TurnServerInfo(
            String username,
            String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "TurnServerInfo{" +
                "username=" + username +
                ",password=" + password +
                "}";
    }
}
