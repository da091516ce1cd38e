package com.pelrevia.videomeeting.bean

/**
 * The update-check result: currentVersion is compared with the app's own version number, and
 * downLoadURL is where the apk is fetched from.
 */
data class AppUpdateBean(
    var currentVersion: Int,
    var downLoadURL: String,
    var updateContent: String
)
