/*
 * Immutable record of seven strings describing a conference invite, set once in the constructor
 * and exposed through getters and toString.
 */
package com.vc.sdk;

public final class AplloConferenceInvite
{
    final String strUri;

    final String strEntity;

    final String strInviter;

    final String strOrganizer;

    final String strNumber;

    final String strSubject;

    final String strUuid;

    /**
     * All seven parameters are String, so the compiler cannot catch two swapped arguments; keep
     * call sites in the order strUri, strEntity, strInviter, strOrganizer, strNumber, strSubject,
     * strUuid.
     */
    public AplloConferenceInvite(String strUri, String strEntity, String strInviter, String strOrganizer, String strNumber, String strSubject, String strUuid)
    {
        this.strUri = strUri;
        this.strEntity = strEntity;
        this.strInviter = strInviter;
        this.strOrganizer = strOrganizer;
        this.strNumber = strNumber;
        this.strSubject = strSubject;
        this.strUuid = strUuid;
    }

    public String getStrUri()
    {
        return strUri;
    }

    public String getStrEntity()
    {
        return strEntity;
    }

    public String getStrInviter()
    {
        return strInviter;
    }

    public String getStrOrganizer()
    {
        return strOrganizer;
    }

    public String getStrNumber()
    {
        return strNumber;
    }

    public String getStrSubject()
    {
        return strSubject;
    }

    public String getStrUuid()
    {
        return strUuid;
    }

    /**
     * Lists every field in declaration order as name=value pairs; a null field prints as the word
     * null.
     */
    @Override
    public String toString()
    {
        return "AplloConferenceInvite{" +
                "strUri=" + strUri +
                ",strEntity=" + strEntity +
                ",strInviter=" + strInviter +
                ",strOrganizer=" + strOrganizer +
                ",strNumber=" + strNumber +
                ",strSubject=" + strSubject +
                ",strUuid=" + strUuid +
                "}";
    }
}
