/*
 * Immutable snapshot of server metadata. For both the phonebook and schedule services it pairs the
 * current version string with a list of supported version strings, and it adds a web host and two
 * account strings. Every value is stored exactly as passed, with no check that the current version
 * appears in its supported list. The getters return the stored references directly.
 */
package com.vc.sdk;

/** 
 * 服务器返回的“版本”和“服务地址” 
 */

public final class SchedulerMetaInfo {
    /*package*/ final String phonebookVersion;

    /*package*/ final java.util.ArrayList<String> supportPhonebookVersion;

    /*package*/ final String scheduleVersion;

    /*package*/ final java.util.ArrayList<String> supportScheduleVersion;

    /*package*/ final String webHost;

    /*package*/ final String serviceAccount;

    /*package*/ final String experienceAccount;

    /**
     * Seven positional parameters, five of them Strings. webHost, serviceAccount and
     * experienceAccount are three Strings in a row, so misordered arguments compile without
     * complaint.
     */
    public SchedulerMetaInfo(
            String phonebookVersion,
            java.util.ArrayList<String> supportPhonebookVersion,
            String scheduleVersion,
            java.util.ArrayList<String> supportScheduleVersion,
            String webHost,
            String serviceAccount,
            String experienceAccount) {
        this.phonebookVersion = phonebookVersion;
        // The list is stored by reference, not copied. Later changes by the caller show through
        // getSupportPhonebookVersion.
        this.supportPhonebookVersion = supportPhonebookVersion;
        this.scheduleVersion = scheduleVersion;
        // Shares the caller's list in the same way, so getSupportScheduleVersion reflects any
        // later edits.
        this.supportScheduleVersion = supportScheduleVersion;
        this.webHost = webHost;
        this.serviceAccount = serviceAccount;
        this.experienceAccount = experienceAccount;
    }

    public String getPhonebookVersion() {
        return phonebookVersion;
    }

    public java.util.ArrayList<String> getSupportPhonebookVersion() {
        return supportPhonebookVersion;
    }

    public String getScheduleVersion() {
        return scheduleVersion;
    }

    public java.util.ArrayList<String> getSupportScheduleVersion() {
        return supportScheduleVersion;
    }

    /**
     * Returned exactly as received. No parsing or normalization of the host string takes place
     * here.
     */
    public String getWebHost() {
        return webHost;
    }

    public String getServiceAccount() {
        return serviceAccount;
    }

    public String getExperienceAccount() {
        return experienceAccount;
    }

    @Override
    public String toString() {
        // Version lists render through ArrayList.toString, for example as bracketed,
        // comma-separated entries.
        return "SchedulerMetaInfo{" +
                "phonebookVersion=" + phonebookVersion +
                "," + "supportPhonebookVersion=" + supportPhonebookVersion +
                "," + "scheduleVersion=" + scheduleVersion +
                "," + "supportScheduleVersion=" + supportScheduleVersion +
                "," + "webHost=" + webHost +
                "," + "serviceAccount=" + serviceAccount +
                "," + "experienceAccount=" + experienceAccount +
                "}";
    }
}
