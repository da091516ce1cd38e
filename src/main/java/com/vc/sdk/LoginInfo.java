/*
 * Carries the five fields of a login request. The constructor stores each field, and a matching
 * getter returns it unchanged.
 */
package com.vc.sdk;

/**
 * Login request. With isVerifyCode the password is an SMS verification code; algorithm names
 * how the password is encrypted, empty for plain.
 */
public final class LoginInfo {
    final String username;

    final String password;

    final boolean isVerifyCode;

    final String algorithm;

    final String partyId;

    /**
     * No argument is checked, so null strings are stored and handed back exactly as given.
     */
    public LoginInfo(
            String username,
            String password,
            boolean isVerifyCode,
            String algorithm,
            String partyId) {
        this.username = username;
        this.password = password;
        this.isVerifyCode = isVerifyCode;
        this.algorithm = algorithm;
        this.partyId = partyId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean getIsVerifyCode() {
        return isVerifyCode;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getPartyId() {
        return partyId;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, separated by commas. Strings are printed
        // unquoted, and null fields appear as null.
        return "LoginInfo{" +
                "username=" + username +
                ",password=" + password +
                ",isVerifyCode=" + isVerifyCode +
                ",algorithm=" + algorithm +
                ",partyId=" + partyId +
                "}";
    }
}
