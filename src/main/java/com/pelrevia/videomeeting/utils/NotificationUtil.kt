/*
 * Answers whether the user lets this app post notifications and opens the system screen where that
 * can be changed. Both calls need only a Context and keep no state.
 */
package com.pelrevia.videomeeting.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationUtil {

    /**
     * This reads the app-wide switch, so it returns false when the user has turned off
     * notifications for the app.
     */
    fun checkNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Opens the system page of this app's notification settings (the app details page before
     * Android 8).
     */
    fun gotoSet(context: Context) {
        // Android 8 and later take the package name as an extra, while older versions identify the
        // app by a package URI.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        context.startActivity(intent)
    }
}
