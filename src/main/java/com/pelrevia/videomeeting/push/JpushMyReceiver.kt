/*
 * Receives JPush SDK callbacks and hands them to JPushOperatorHelper. Custom messages and arriving
 * notifications go to dealPushData, which logs them and posts an RxBus event; taps on a whole
 * notification or on one of its action buttons go to clickPush, which opens MainActivity. Alias
 * results are only logged. Every override calls super before doing its own work, and the click
 * paths do nothing when the context is null.
 */
package com.pelrevia.videomeeting.push

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.allen.appframework.utils.LogUtils

class JpushMyReceiver : JPushMessageReceiver() {

    /**
     * 应用内消息 CustomMessage 长连接推送
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage) {
        super.onMessage(context, customMessage)
        LogUtils.e("CustomMessage==" + customMessage.message)
        val messageId = customMessage.messageId
        val title = customMessage.title
        LogUtils.e("CustomMessage==[onMessage] 接收到推送下来的通知 : $messageId")

        // JPush ids are long numbers: the Int slot takes the id's low bits. A null title is
        // rejected by the non-null parameter.
        JPushOperatorHelper.dealPushData(context, customMessage.extra, title, messageId.toLong().toInt())
    }

    /**
     * 接收到推送下来的通知的回调
     *
     * @param context
     * @param notificationMessage
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage)
        val notificationId = notificationMessage.notificationId
        val notificationExtras = notificationMessage.notificationExtras
        val notificationTitle = notificationMessage.notificationTitle
        LogUtils.e("CustomMessage==[onNotifyMessageArrived] 接收到推送下来的通知 : $notificationId")
        JPushOperatorHelper.dealPushData(context, notificationExtras, notificationTitle, notificationId)
    }

    /**
     * 点击通知栏上的按钮时回调
     *
     * @param context
     * @param intent
     */
    override fun onMultiActionClicked(context: Context?, intent: Intent) {
        super.onMultiActionClicked(context, intent)
        LogUtils.e("CustomMessage==[onMultiActionClicked] 用户点击了通知栏按钮")

        // Extras are read with the JPush SDK's own key strings; an intent without a bundle is
        // ignored.
        val bundle = intent.extras
        if (bundle != null) {
            val string = bundle.getString("cn.jpush.android.EXTRA")
            // getInt returns 0 when the id key is absent.
            val extraNotificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID")
            // toString turns a missing title into the text "null" rather than failing.
            val extraTitle = bundle.getString("cn.jpush.android.TITLE")
            // Without a context no activity can be started, so the click is dropped.
            if (context != null) {
                JPushOperatorHelper.clickPush(context, string!!, extraNotificationId, extraTitle.toString())
            }
        }
    }

    /**
     * 用户点击通知栏整个通知的回调
     *
     * @param context
     * @param notificationMessage
     */
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage)
        LogUtils.e("CustomMessage==[onNotifyMessageOpened] 用户点击了通知栏整个")
        val notificationExtras = notificationMessage.notificationExtras
        val notificationId = notificationMessage.notificationId
        val notificationTitle = notificationMessage.notificationTitle
        if (context != null) {
            JPushOperatorHelper.clickPush(context, notificationExtras!!, notificationId, notificationTitle!!)
        }
    }

    /**
     * 设置别名的回调
     *
     * @param context
     * @param jPushMessage
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
        // The message holds the sequence number from bindAlias or removeBindAlias and an error
        // code; it is only logged, so a failed alias operation is not retried here.
        LogUtils.e("CustomMessage==" + jPushMessage)
    }


}
