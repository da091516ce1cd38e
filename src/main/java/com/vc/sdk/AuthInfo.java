package com.vc.sdk;

/**
 * Credential that a login hands back: the principle, the algorithm the credential is made with,
 * and the credential itself.
 */
public final class AuthInfo {
    final String principle;

    final String algorithm;

    final String credential;

    public AuthInfo(
            String principle,
            String algorithm,
            String credential) {
        this.principle = principle;
        this.algorithm = algorithm;
        this.credential = credential;
    }

    public String getPrinciple() {
        return principle;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getCredential() {
        return credential;
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "principle=" + principle +
                ",algorithm=" + algorithm +
                ",credential=" + credential +
                "}";
    }
}
