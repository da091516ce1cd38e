/*
 * Central static entry point for the business module APIs. On first use, each accessor fetches a
 * provider from ModuleManager by route path and keeps it in a field of one shared instance.
 * getInstance creates that instance with double-checked locking, and every accessor goes through
 * it, so cached providers live as long as the class. The accessors are generic, which lets callers
 * receive a narrower provider type without writing a cast.
 */
package com.lanvilio.ylmodulebase.api.manager;

import com.lanvilio.ylmodulebase.api.manager.contacts.IContactManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.contacts.ILocalContactManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.contacts.IUserManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.im.IChatManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.im.IGroupManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.schedule.IScheduleManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.search.ISearchManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.settings.ISettingManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.talk.ICallLogManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.talk.ICallManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.talk.IConferenceManagerProvider;
import com.lanvilio.ylmodulebase.api.manager.workbench.IWorkbenchManagerProvider;
import com.lanvilio.ylmodulebase.router.ModuleManager;

/**
 * api统一调用的入口
 */
public class YApiClient {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check of getInstance.
     */
    private static volatile YApiClient sServiceManager;

    /**
     * Provider caches, one per module; each starts null and is filled by the first lookup in its
     * accessor that returns non-null.
     */
    private IUserManagerProvider mUserManager;
    private IChatManagerProvider mChatManager;
    private IGroupManagerProvider mGroupManager;
    private IContactManagerProvider mContactManager;
    private ILocalContactManagerProvider mLocalContactManager;
    private IScheduleManagerProvider mScheduleManager;
    private ISearchManagerProvider mSearchManager;
    private ISettingManagerProvider mSettingManager;
    private ICallManagerProvider mCallManager;
    private ICallLogManagerProvider mCallLogManager;
    private IConferenceManagerProvider mConferenceManager;
    private IWorkbenchManagerProvider mWorkbenchManager;

    private YApiClient() {
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating a
     * second instance.
     */
    private static YApiClient getInstance() {
        if (null == sServiceManager) {
            synchronized (YApiClient.class) {
                if (null == sServiceManager) {
                    sServiceManager = new YApiClient();
                }
            }
        }
        return sServiceManager;
    }

    /**
     * 用户模块
     */
    @SuppressWarnings("all")
    public static <T extends IUserManagerProvider> T userManager() {
        // The cast to T is unchecked: if a caller binds T to a subtype the provider does not
        // implement, the ClassCastException appears where the result is used, not here.
        YApiClient serviceManager = YApiClient.getInstance();
        if (serviceManager.mUserManager == null) {
            // A null result from getService is stored as null, so the next call repeats the lookup
            // instead of caching a miss.
            serviceManager.mUserManager = (IUserManagerProvider) ModuleManager.getService("/ylcontacts/api/user");
        }

        return (T) serviceManager.mUserManager;
    }

    /**
     * 会话模块
     */
    @SuppressWarnings("all")
    public static <T extends IChatManagerProvider> T chatManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        // Example: the first call finds mChatManager null, looks up /ylim/api/chat and stores the
        // result; a second call skips the lookup and returns the same object.
        if (serviceManager.mChatManager == null) {
            serviceManager.mChatManager = (IChatManagerProvider) ModuleManager.getService("/ylim/api/chat");
        }

        return (T) serviceManager.mChatManager;
    }

    /**
     * 讨论组模块
     */
    @SuppressWarnings("all")
    public static <T extends IGroupManagerProvider> T groupManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        // The group and chat providers come from distinct routes, so each keeps its own cache
        // field.
        if (serviceManager.mGroupManager == null) {
            serviceManager.mGroupManager = (IGroupManagerProvider) ModuleManager.getService("/ylim/api/group");
        }

        return (T) serviceManager.mGroupManager;
    }

    /**
     * 企业通讯录
     */
    @SuppressWarnings("all")
    public static <T extends IContactManagerProvider> T contactManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        if (serviceManager.mContactManager == null) {
            // Contact and local contact providers use separate routes and separate fields;
            // fetching one never fills the other.
            serviceManager.mContactManager = (IContactManagerProvider) ModuleManager.getService("/ylcontacts/api/contact");
        }

        return (T) serviceManager.mContactManager;
    }

    /**
     * 地址本模块
     */
    @SuppressWarnings("all")
    public static <T extends ILocalContactManagerProvider> T localContactManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        if (serviceManager.mLocalContactManager == null) {
            serviceManager.mLocalContactManager = (ILocalContactManagerProvider) ModuleManager.getService("/ylcontacts/api/local_contact");
        }

        return (T) serviceManager.mLocalContactManager;
    }

    /**
     * 日程模块
     */
    @SuppressWarnings("all")
    public static <T extends IScheduleManagerProvider> T scheduleManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        if (serviceManager.mScheduleManager == null) {
            // The route string is the only link to the schedule provider; whatever getService
            // returns for it is cast and cached without further checks.
            serviceManager.mScheduleManager = (IScheduleManagerProvider) ModuleManager.getService("/ylschedule/api/schedule");
        }

        return (T) serviceManager.mScheduleManager;
    }

    /**
     * 搜索模块
     */
    @SuppressWarnings("all")
    public static <T extends ISearchManagerProvider> T searchManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        // No setup call is made on the fetched provider; it is handed out exactly as the lookup
        // returned it.
        if (serviceManager.mSearchManager == null) {
            serviceManager.mSearchManager = (ISearchManagerProvider) ModuleManager.getService("/ylsearch/api/search");
        }

        return (T) serviceManager.mSearchManager;
    }

    /**
     * 设置模块
     */
    @SuppressWarnings("all")
    public static <T extends ISettingManagerProvider> T settingsManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        // Once cached, the settings provider is never cleared here, so the lookup for this route
        // does not run again.
        if (serviceManager.mSettingManager == null) {
            serviceManager.mSettingManager = (ISettingManagerProvider) ModuleManager.getService("/ylsettings/api/setting");
        }

        return (T) serviceManager.mSettingManager;
    }

    /**
     * 单呼叫模块
     */
    @SuppressWarnings("all")
    public static <T extends ICallManagerProvider> T callManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        // Call, call-log and conference providers all sit under the /yltalk routes but are cached
        // independently.
        if (serviceManager.mCallManager == null) {
            serviceManager.mCallManager = (ICallManagerProvider) ModuleManager.getService("/yltalk/api/call");
        }

        return (T) serviceManager.mCallManager;
    }

    /**
     * 呼叫记录管理
     */
    @SuppressWarnings("all")
    public static <T extends ICallLogManagerProvider> T callLogManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        if (serviceManager.mCallLogManager == null) {
            serviceManager.mCallLogManager = (ICallLogManagerProvider) ModuleManager.getService("/yltalk/api/calllog");
        }

        return (T) serviceManager.mCallLogManager;
    }

    /**
     * 入会模块
     */
    @SuppressWarnings("all")
    public static <T extends IConferenceManagerProvider> T conferenceManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        if (serviceManager.mConferenceManager == null) {
            serviceManager.mConferenceManager = (IConferenceManagerProvider) ModuleManager.getService("/yltalk/api/conference");
        }

        return (T) serviceManager.mConferenceManager;
    }

    /**
     * 工作台模块
     */
    @SuppressWarnings("all")
    public static <T extends IWorkbenchManagerProvider> T workbenchManager() {
        YApiClient serviceManager = YApiClient.getInstance();
        // A new module accessor needs its own field and route, following this same sequence of
        // null check, lookup and cache.
        if (serviceManager.mWorkbenchManager == null) {
            serviceManager.mWorkbenchManager = (IWorkbenchManagerProvider) ModuleManager.getService("/ylworkbench/api/workbench");
        }

        return (T) serviceManager.mWorkbenchManager;
    }
}
