/*
 * Holds one account entry of a login result in six final fields, which the constructor sets once
 * and getters read back. LoginUserInfos keeps a list of these entries.
 */
package com.vc.sdk;

/**
 * One company account that a login returns: its account, party, subject, permission, TURN
 * server and access token.
 */
public final class LoginUserInfo {
    final AccountInfo account;

    final PartyInfo party;

    final SubjectInfo subject;

    final PermissionInfo permission;

    final TurnServerInfo turnServer;

    final String token;

    public LoginUserInfo(
            AccountInfo account,
            PartyInfo party,
            SubjectInfo subject,
            PermissionInfo permission,
            TurnServerInfo turnServer,
            String token) {
        // Each reference is kept as passed rather than copied, so any later change to a mutable
        // nested object shows through the getters.
        this.account = account;
        this.party = party;
        this.subject = subject;
        this.permission = permission;
        this.turnServer = turnServer;
        this.token = token;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public PartyInfo getParty() {
        return party;
    }

    public SubjectInfo getSubject() {
        return subject;
    }

    public PermissionInfo getPermission() {
        return permission;
    }

    public TurnServerInfo getTurnServer() {
        return turnServer;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Builds its text by concatenation, so each nested object contributes through its own
        // toString and a null part prints as null.
        return "LoginUserInfo{" +
                "account=" + account +
                ",party=" + party +
                ",subject=" + subject +
                ",permission=" + permission +
                ",turnServer=" + turnServer +
                ",token=" + token +
                "}";
    }
}
