/*
 * Holds six final strings fixed at construction, with one getter each and a toString that labels
 * every field.
 */
package com.vc.sdk;

public final class OrganizerInfo {
    /**
     * Fields are final and package-private: they are set only by the constructor and can be read
     * directly by other classes in com.vc.sdk.
     */
    final String displayText;

    final String uid;

    final String username;

    final String realm;

    final String phone;

    final String domain;

    /**
     * Stores each reference as given, with no null or format check; all six parameters are
     * Strings, so argument order is the only thing that keeps them from being swapped.
     */
    public OrganizerInfo(String displayText, String uid, String username, String realm, String phone,
                         String domain) {
        this.displayText = displayText;
        this.uid = uid;
        this.username = username;
        this.realm = realm;
        this.phone = phone;
        this.domain = domain;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUsername() {
        return this.username;
    }

    public String getRealm() {
        return this.realm;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getDomain() {
        return this.domain;
    }

    /**
     * A null field is printed as the text null.
     */
    @Override
    public String toString() {
        return "OrganizerInfo{displayText=" + this.displayText + ",uid=" + this.uid + ",username=" + this.username
                + ",realm=" + this.realm + ",phone=" + this.phone + ",domain=" + this.domain + "}";
    }
}
