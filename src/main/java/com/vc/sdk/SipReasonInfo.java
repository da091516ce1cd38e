/*
 * Holds one SIP reason entry as an immutable value: a numeric code, a scheme string and a free
 * text, exposed through getters.
 */
package com.vc.sdk;

/**
 * SIP原因
 * 
 */
public final class SipReasonInfo {

    final int code;

    final String strScheme;

    final String strText;
    public SipReasonInfo(
            int code,

            String strScheme,

            String strText)
    {
        this.code = code;

        this.strScheme = strScheme;

        this.strText = strText;
    }

    public int getCode()
    {
        return code;
    }

    public String getStrScheme()
    {
        return strScheme;
    }

    public String getStrText()
    {
        return strText;
    }

    @Override
    public String toString()
    {
        // Prints the fields as name=value pairs inside braces without quoting, so a null scheme or
        // text appears as null.
        return "SipReasonInfo" + "{"
                + "code=" + code + ","
                + "strScheme=" + strScheme + ","
                + "strText=" + strText
                + "}";
    }
}
