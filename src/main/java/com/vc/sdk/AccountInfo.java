/*
 * Immutable holder for four account strings, set once by the constructor and read back through
 * getters.
 */
package com.vc.sdk;

public final class AccountInfo
{
    final String extension;

    final String uid;

    final String principle;

    final String credential;

    /**
     * No null or format checks are done; the values are stored exactly as given.
     */
    public AccountInfo(String extension, String uid, String principle, String credential)
    {
        this.extension = extension;
        this.uid = uid;
        this.principle = principle;
        this.credential = credential;
    }

    public String getExtension()
    {
        return extension;
    }

    public String getUid()
    {
        return uid;
    }

    public String getPrinciple()
    {
        return principle;
    }

    public String getCredential()
    {
        return credential;
    }

    /**
     * Prints all four fields, credential included, in plain text in constructor order.
     */
    @Override
    public String toString()
    {
        return "AccountInfo{" +
                "extension=" + extension +
                ",uid=" + uid +
                ",principle=" + principle +
                ",credential=" + credential +
                "}";
    }
}
