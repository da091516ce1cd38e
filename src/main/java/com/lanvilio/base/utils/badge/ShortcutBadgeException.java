/*
 * Checked exception that Badger.executeBadge throws when a badge count cannot be applied.
 */
package com.lanvilio.base.utils.badge;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
