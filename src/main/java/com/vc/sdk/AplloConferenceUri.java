/*
 * Immutable set of parameters for reaching a conference: number, password, display name, domain,
 * proxy, party and a media content type.
 */
package com.vc.sdk;

public final class AplloConferenceUri
{
    final String strNumber;

    final String strPassword;

    final String strDisplayName;

    final String strDomain;

    final String strProxy;

    final String strParty;

    /**
     * Tells which media the conference uses, from the four AvContentType values.
     */
    final AvContentType typAvContent;

    /**
     * Six String arguments precede the enum, so only the last one is type-checked against
     * position; the others must follow the declared order.
     */
    public AplloConferenceUri(String strNumber, String strPassword, String strDisplayName, String strDomain, String strProxy, String strParty, AvContentType typAvContent)
    {
        this.strNumber = strNumber;
        this.strPassword = strPassword;
        this.strDisplayName = strDisplayName;
        this.strDomain = strDomain;
        this.strProxy = strProxy;
        this.strParty = strParty;
        this.typAvContent = typAvContent;
    }

    public String getStrNumber()
    {
        return strNumber;
    }

    public String getStrPassword()
    {
        return strPassword;
    }

    public String getStrDisplayName()
    {
        return strDisplayName;
    }

    public String getStrDomain()
    {
        return strDomain;
    }

    public String getStrProxy()
    {
        return strProxy;
    }

    public String getStrParty()
    {
        return strParty;
    }

    public AvContentType getTypAvContent()
    {
        return typAvContent;
    }

    /**
     * The output includes strPassword verbatim alongside the other fields.
     */
    @Override
    public String toString()
    {
        return "AplloConferenceUri{" +
                "strNumber=" + strNumber +
                ",strPassword=" + strPassword +
                ",strDisplayName=" + strDisplayName +
                ",strDomain=" + strDomain +
                ",strProxy=" + strProxy +
                ",strParty=" + strParty +
                ",typAvContent=" + typAvContent +
                "}";
    }
}
