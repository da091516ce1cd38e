/*
 * Holds release note text in seven language slots: zhCn and enUs under releaseNote names and five
 * more under relesseNote names. Each slot is a final string set by the constructor. This is a
 * fixed set of fields, not a java.util.Map, so adding a language means adding a field, a
 * constructor parameter, a getter and a toString entry.
 */
package com.vc.sdk;

public final class YtmsReleaseNoteMap {
    final String releaseNoteZhCn;
    final String releaseNoteEnUs;
    /**
     * Used as spelled, and the getters carry the same spelling, for example getRelesseNoteFrFr, so
     * callers must match it exactly.
     */
    final String relesseNoteFrFr;
    final String relesseNoteEsEs;
    final String relesseNotePtPt;
    final String relesseNoteNlNl;
    final String relesseNoteJaJp;

    public YtmsReleaseNoteMap(String releaseNoteZhCn,
                String releaseNoteEnUs,
                String relesseNoteFrFr,
                String relesseNoteEsEs,
                String relesseNotePtPt,
                String relesseNoteNlNl,
                String relesseNoteJaJp) {
        this.releaseNoteZhCn = releaseNoteZhCn;
        this.releaseNoteEnUs = releaseNoteEnUs;
        this.relesseNoteFrFr = relesseNoteFrFr;
        this.relesseNoteEsEs = relesseNoteEsEs;
        this.relesseNotePtPt = relesseNotePtPt;
        this.relesseNoteNlNl = relesseNoteNlNl;
        this.relesseNoteJaJp = relesseNoteJaJp;
    }

    public String getReleaseNoteZhCn() {
        return releaseNoteZhCn;
    }
    public String getReleaseNoteEnUs() {
        return releaseNoteEnUs;
    }
    public String getRelesseNoteFrFr() {
        return relesseNoteFrFr;
    }
    public String getRelesseNoteEsEs() {
        return relesseNoteEsEs;
    }
    public String getRelesseNotePtPt() {
        return relesseNotePtPt;
    }
    public String getRelesseNoteNlNl() {
        return relesseNoteNlNl;
    }
    public String getRelesseNoteJaJp() {
        return relesseNoteJaJp;
    }
    /**
     * There is no fallback between languages, so a missing translation stays null and prints as
     * null.
     */
    public String toString() {
        return "YtmsReleaseNoteMap{releaseNoteZhCn=" + this.releaseNoteZhCn + ",releaseNoteEnUs=" + this.releaseNoteEnUs + ",relesseNoteFrFr=" + this.relesseNoteFrFr + ",relesseNoteEsEs=" + this.relesseNoteEsEs + ",relesseNotePtPt=" + this.relesseNotePtPt + ",relesseNoteNlNl=" + this.relesseNoteNlNl + ",relesseNoteJaJp=" + this.relesseNoteJaJp + "}";
    }
}
