@file:JvmName("JPushOperatorHelperKt")

package com.pelrevia.videomeeting.push

import android.content.Context

import cn.jpush.android.api.JPushInterface

   /**
     * 清除掉所有的通知栏，不管是常驻的 Ongoing 还是非常驻的
     *
     * @param context
     */
    fun removeNotifications(context: Context?) {
        JPushInterface.clearAllNotifications(context)
    }

/**
 * 根据 id 清掉通知
 *
 * @param context
 * @param notificationId
 */
fun removeNotificationsById(context: Context?, notificationId: Int) {
    // Takes the id JPush reported, such as the one from onNotifyMessageArrived.
    JPushInterface.clearNotificationById(context, notificationId)
}
