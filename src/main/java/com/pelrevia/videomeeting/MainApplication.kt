/*
 * Sets up process-wide services at start: key-value storage, a process lifecycle observer, push,
 * and the meeting SDK, whose native-init callback then applies settings and starts its call
 * manager. The instance is kept in a static field. MainActivity uses it to write the unread count
 * into notificationNum, which the observer applies to the launcher badge when the whole app goes
 * to the background. Refresh header and footer defaults are set in the constructor, so they exist
 * before any layout is inflated.
 */
package com.pelrevia.videomeeting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import cn.jpush.android.api.JPushInterface
import com.allen.appframework.AppContext
import com.allen.appframework.utils.LogUtils
import com.pelrevia.videomeeting.utils.BadgeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.tencent.mmkv.MMKV
import com.lanvilio.sdk.api.Lanvilio
import com.lanvilio.ylservice.NativeInit

class MainApplication : AppContext(), NativeInit.NativeInitListener {

    companion object {
        /**
         * Because this is lateinit, calling getAndroidContext before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mContext: MainApplication
        fun getAndroidContext(): MainApplication {
            return mContext
        }
    }

    /**
     * Holds the last unread count pushed from MainActivity and stays 0 until the view model emits
     * one.
     */
    var notificationNum = 0


    override fun onCreate() {
        super.onCreate()
        mContext = this


        // MMKV must be initialized before any MMKV instance is opened, so this comes first.
        MMKV.initialize(this)
        initBackgroundlisten()
        initJiGuang()
        // Registered before Lanvilio.init so onInitFinish can reach this object.
        NativeInit.registerListener(this)

        Lanvilio.init(this,"","YOUR_LANVILIO_KEY")


    }

    /**
     * Runs during construction, before onCreate, so every SmartRefreshLayout created afterwards
     * uses these creators.
     */
    init {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(
                R.color.white,
                R.color.gray_9
            ) //全局设置主题颜色
            ClassicsHeader(context).apply {
                setDrawableSize(16F)
                setTextSizeTime(12F)
                setTextSizeTitle(14F)
            } //指定为经典Header
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //指定为经典Footer
            ClassicsFooter(context).apply {
                setDrawableSize(16F)
            }
        }
    }


    private fun initBackgroundlisten() {
        // ProcessLifecycleOwner sends ON_STOP only once no activity of the process is started, so
        // moving between screens does not trigger the badge write.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onForeground() {
                LogUtils.d("***应用在前台!")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onBackground() {
                LogUtils.d("***应用在后台!")
                LogUtils.i("后台设置角标："+notificationNum)
                //设置角标
                BadgeUtils.setCount(notificationNum, mContext)
                JPushInterface.setBadgeNumber( mContext,notificationNum)
            }
        })
    }

    private fun initJiGuang() {
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
    }

    override fun onNativeError(errorCode: Int) {
    }

    /**
     * Called back through the listener registered in onCreate. The settings are applied before the
     * call manager is initialized.
     */
    override fun onInitFinish() {
        Lanvilio.setConfig("meeting.share", "0");
        Lanvilio.setConfig("meeting.dail", "0");
        Lanvilio.setConfig("meeting.invite.contact", "0");
        Lanvilio.getCallManager().initialize();
    }
}
