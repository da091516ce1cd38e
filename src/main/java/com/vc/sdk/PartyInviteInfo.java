/*
 * Holds a url string and an int applicants, both final and set only by the constructor, with
 * getters and a labeled toString.
 */
package com.vc.sdk;

public final class PartyInviteInfo {
    final String url;

    final int applicants;

    public PartyInviteInfo(String url, int applicants) {
        this.url = url;
        this.applicants = applicants;
    }

    public String getUrl() {
        return this.url;
    }

    public int getApplicants() {
        return this.applicants;
    }

    @Override
    public String toString() {
        return "PartyInviteInfo{url=" + this.url + ",applicants=" + this.applicants + "}";
    }
}
