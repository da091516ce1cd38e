/*
 * Extends Profile with public, unchecked fields for an H323 account and its gatekeeper settings,
 * which callers read and write directly, with no getters or validation.
 */
package com.lanvilio.ylservice.model;

public class H323Profile extends Profile {
    public static final int DTMF_INBAND = 0;
    public static final int DTMF_AUTO = 1;

    public static final int GT_DISABLE = 0;
    public static final int GT_AUTO = 1;
    public static final int GT_MANUAL = 2;

    public String h323Name;
    public String extension;
    public boolean isH235EncryptEnabled;
    public boolean isH460Active;
    public int state;
    public String gatekeeperServer1;
    public int gatekeeperServer1Port;
    public String gatekeeperUsername;
    public String gatekeeperPassword;
    public boolean gatekeeperVerify;
    /**
     * The constants for this field are DTMF_INBAND and DTMF_AUTO above, but the field itself takes
     * any int.
     */
    public int dtmfType;
}
