/*
 * Routes push events into the app: arriving push data is logged and announced through an RxBus
 * event, notification taps open MainActivity, and alias binding calls JPush with sequence numbers
 * drawn from one shared counter.
 */
package com.pelrevia.videomeeting.push

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.JPushInterface

import com.allen.appframework.rxbus.RxBus
import com.allen.appframework.rxbus.RxEvent
import com.allen.appframework.utils.LogUtils
import com.google.gson.Gson
import com.pelrevia.videomeeting.MainActivity

import java.util.concurrent.atomic.AtomicInteger

object JPushOperatorHelper {

    /**
     * Each alias call takes the next value via getAndIncrement, so every set or delete request
     * gets its own sequence number, which JPush returns in the alias result.
     */
    var atomicInteger = AtomicInteger()
    val mGson: Gson by lazy { Gson() }

    /**
     * 处理推送的数据
     */
    fun dealPushData(context: Context?, extras: String?, notificationTitle: String, notificationId: Int) {
        LogUtils.i("dealPushData", "$extras" + "notificationTitle===" + notificationTitle)
        // The event carries an empty payload and code 152; extras, title and id are only logged,
        // so subscribers can react only to the code.
        RxBus.getDefault().post(RxEvent("", 152));
    }

    fun bindAlias(context: Context?, alias: String) {
        JPushInterface.setAlias(context, atomicInteger.getAndIncrement(), alias)
    }

    fun removeBindAlias(context: Context?) {
        JPushInterface.deleteAlias(context, atomicInteger.getAndIncrement())
    }

    /**
     * 点击消息后的操作处理
     *
     * @param context
     * @param extras
     * @param notificationId
     * @param notificationTitle
     */
    fun clickPush(context: Context, extras: String, notificationId: Int, notificationTitle: String, ) {
        LogUtils.i("clickPush", "$extras" + "notificationTitle===" + notificationTitle)
        val intent = Intent(context, MainActivity::class.java)
        // Needed because the context may come from a broadcast receiver rather than an Activity,
        // and starting an activity from a non-Activity context requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Index 0 is sent whatever the push contents are.
        intent.putExtra("index", 0)
        context.startActivity(intent)//跳转指定页面
    }


}
