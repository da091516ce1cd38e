/*
 * getName gives each channel's lower-case string, unlike Enum.name(), which gives the upper-case
 * constant.
 */
package com.lanvilio.ylservice.settings;

/**
 * Stored by name.
 */
public enum UpgradeChannel {
    STABLE("stable"),
    FASTER("faster"),
    INSIDERS("insiders");

    private final String name;

    UpgradeChannel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
