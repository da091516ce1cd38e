/*
 * Groups the party, subject, account and permission records of one user. The references are final,
 * but the objects they point to are stored as given.
 */
package com.vc.sdk;

/**
 * 用户账号信息
 * 
 */
public final class UserAccountInfo {

    final PartyInfo party;

    final SubjectInfo subject;

    final AccountInfo account;

    final PermissionInfo permission;
    public UserAccountInfo(
            PartyInfo party,

            SubjectInfo subject,

            AccountInfo account,

            PermissionInfo permission)
    {
        this.party = party;

        this.subject = subject;

        this.account = account;

        this.permission = permission;
    }

    public PartyInfo getParty()
    {
        return party;
    }

    public SubjectInfo getSubject()
    {
        return subject;
    }

    public AccountInfo getAccount()
    {
        return account;
    }

    public PermissionInfo getPermission()
    {
        return permission;
    }

    @Override
    public String toString()
    {
        // Nests the toString of each part, so the output includes everything SubjectInfo prints,
        // its lists included.
        return "UserAccountInfo" + "{"
                + "party=" + party + ","
                + "subject=" + subject + ","
                + "account=" + account + ","
                + "permission=" + permission
                + "}";
    }
}
