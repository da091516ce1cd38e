/*
 * Immutable description of a time zone: id, an offset, a display name, two zone names and a list
 * of rules. Everything is stored as passed to the constructor and read back through getters.
 * toString nests each rule's own text.
 */
package com.vc.sdk;

/**
 * Instances are embedded in ScheduleSimpleInfo, which also keeps a separate zoneId string.
 */
public final class ScheduleTimeZoneConfig {
    /*package*/ final String zoneId;

    /*package*/ final long utcOffset;

    /*package*/ final String offsetDisplayName;

    /*package*/ final String cnZoneName;

    /*package*/ final String usZoneName;

    /*package*/ final java.util.ArrayList<ScheduleTimeZoneRule> rule;

    /**
     * Four of the six parameters are Strings and three of those are consecutive, so their order
     * must be kept by callers.
     */
    public ScheduleTimeZoneConfig(
            String zoneId,
            long utcOffset,
            String offsetDisplayName,
            String cnZoneName,
            String usZoneName,
            java.util.ArrayList<ScheduleTimeZoneRule> rule) {
        this.zoneId = zoneId;
        this.utcOffset = utcOffset;
        this.offsetDisplayName = offsetDisplayName;
        this.cnZoneName = cnZoneName;
        this.usZoneName = usZoneName;
        // The rule list is kept by reference. getRule returns that same list, so edits through
        // either reference are shared.
        this.rule = rule;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Stored as a long exactly as given. This class applies no unit conversion and no range check.
     */
    public long getUtcOffset() {
        return utcOffset;
    }

    public String getOffsetDisplayName() {
        return offsetDisplayName;
    }

    public String getCnZoneName() {
        return cnZoneName;
    }

    public String getUsZoneName() {
        return usZoneName;
    }

    public java.util.ArrayList<ScheduleTimeZoneRule> getRule() {
        return rule;
    }

    @Override
    public String toString() {
        return "ScheduleTimeZoneConfig{" +
                "zoneId=" + zoneId +
                "," + "utcOffset=" + utcOffset +
                "," + "offsetDisplayName=" + offsetDisplayName +
                "," + "cnZoneName=" + cnZoneName +
                "," + "usZoneName=" + usZoneName +
                "," + "rule=" + rule +
                "}";
    }
}
