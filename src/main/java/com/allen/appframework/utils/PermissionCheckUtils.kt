package com.allen.appframework.utils

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.allen.appframework.AppContext

object PermissionCheckUtils {

    /**
     * True when the app holds every one of the given permissions.
     */
    @JvmStatic
    fun checkPermissionsAt(permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(AppContext.mApplication, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
