/*
 * Contract for setting a launcher icon's badge count and naming the launchers an implementation
 * supports.
 */
package com.lanvilio.base.utils.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
