/*
 * Holds two ints, maxPortNumber and maxConferenceTime, stored as given. No unit is attached to the
 * time, and neither value is range-checked.
 */
package com.vc.sdk;

public final class FreeConferenceAbilityInfo {
    final int maxPortNumber;

    final int maxConferenceTime;

    public FreeConferenceAbilityInfo(
            int maxPortNumber,
            int maxConferenceTime) {
        this.maxPortNumber = maxPortNumber;
        this.maxConferenceTime = maxConferenceTime;
    }

    public int getMaxPortNumber() {
        return maxPortNumber;
    }

    public int getMaxConferenceTime() {
        return maxConferenceTime;
    }

    @Override
    public String toString() {
        return "FreeConferenceAbilityInfo{" +
                "maxPortNumber=" + maxPortNumber +
                "," + "maxConferenceTime=" + maxConferenceTime +
        "}";
    }
}
