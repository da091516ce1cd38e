package com.allen.appframework.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Window
import com.lanvilio.base.utils.DisplayUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen sizes, ROM checks (MIUI) and installed-app checks.
 */
object DeviceUtils {

    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = DisplayUtils.getScreenWidth(activity)

    @JvmStatic
    fun getScreenHeight(activity: Activity): Int = DisplayUtils.getScreenHeight(activity)

    /**
     * Height of the status bar in pixels, 0 when the system has no such dimension.
     */
    @JvmStatic
    fun getStatusHeight(context: Context): Int = DisplayUtils.getStatusBarHeight(context)

    @JvmStatic
    fun isMIUI(): Boolean = miuiVersionName().isNotEmpty()

    /**
     * MIUI 9 or later, whose status bar follows the standard light-status-bar flag.
     */
    @JvmStatic
    fun isMIUI_UP_V9(): Boolean {
        val version = miuiVersionName().removePrefix("V").toIntOrNull() ?: return false
        return version >= 9
    }

    /** "V8", "V12" and so on on MIUI, "" elsewhere. */
    @SuppressLint("PrivateApi")
    private fun miuiVersionName(): String {
        return try {
            val properties = Class.forName("android.os.SystemProperties")
            properties.getMethod("get", String::class.java, String::class.java)
                .invoke(null, "ro.miui.ui.version.name", "") as String
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Dark status bar text on MIUI before 9, through MIUI's own window flag. False when the ROM
     * has no such flag.
     */
    @JvmStatic
    fun MIUISetStatusBarLightMode(window: Window, dark: Boolean): Boolean {
        return try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val darkFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
            window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .invoke(window, if (dark) darkFlag else 0, darkFlag)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isAliPayInstalled(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        return intent.resolveActivity(context.packageManager) != null
    }

    @JvmStatic
    fun isWeixinAvilible(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Parses [time] written in [format], e.g. "2020-05-01 09:30:00" with "yyyy-MM-dd HH:mm:ss".
     */
    @JvmStatic
    fun stringChangeTimeStamp(time: String, format: String): Date {
        return SimpleDateFormat(format, Locale.getDefault()).parse(time)!!
    }
}
