/*
 * Holds a URI, display text and an EntryPurpose for one entry. Nothing is validated or parsed: the
 * URI stays a raw string, and toString prints all three fields in declaration order.
 */
package com.vc.sdk;

public final class Entry {
    final String uri;

    final String displayText;

    final EntryPurpose purpose;

    public Entry(
            String uri,
            String displayText,
            EntryPurpose purpose) {
        this.uri = uri;
        this.displayText = displayText;
        this.purpose = purpose;
    }

    public String getUri() {
        return uri;
    }

    public String getDisplayText() {
        return displayText;
    }

    public EntryPurpose getPurpose() {
        return purpose;
    }

    @Override
    public String toString() {
        return "Entry{" +
                "uri=" + uri +
                "," + "displayText=" + displayText +
                "," + "purpose=" + purpose +
        "}";
    }
}
