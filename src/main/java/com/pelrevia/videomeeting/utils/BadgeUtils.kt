package com.pelrevia.videomeeting.utils

import android.content.Context
import com.lanvilio.base.utils.badge.ShortcutBadger

/**
 * The unread count on the launcher icon.
 */
object BadgeUtils {
    fun setCount(count: Int, context: Context) {
        ShortcutBadger.applyCount(context, count)
    }
}
