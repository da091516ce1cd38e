/*
 * Central registry of lazily created singletons for the service modules. Each getter creates its
 * instance on the first call and returns that same instance afterward. All getters are static
 * synchronized on the class, so creation is serialized and two threads cannot build duplicates.
 * Creating the account service also reads the YTMS address from settings and initializes the YTMS
 * service.
 */
package com.lanvilio.ylservice;

import com.lanvilio.ylservice.account.AccountService;
import com.lanvilio.ylservice.call.CallService;
import com.lanvilio.ylservice.call.CalllogService;
import com.lanvilio.ylservice.call.ICallService;
import com.lanvilio.ylservice.call.IMediaService;
import com.lanvilio.ylservice.call.IMultiCallService;
import com.lanvilio.ylservice.call.MediaService;
import com.lanvilio.ylservice.call.MultiCallService;
import com.lanvilio.ylservice.call.coop.CoopService;
import com.lanvilio.ylservice.call.coop.ICoopService;
import com.lanvilio.ylservice.chat.ChatService;
import com.lanvilio.ylservice.contact.ContactService;
import com.lanvilio.ylservice.log.ILogService;
import com.lanvilio.ylservice.log.LogService;
import com.lanvilio.ylservice.schedule.ScheduleService;
import com.lanvilio.ylservice.settings.H5Service;
import com.lanvilio.ylservice.settings.ISettingsService;
import com.lanvilio.ylservice.settings.SettingsService;
import com.lanvilio.ylservice.ytms.IYtmsService;
import com.lanvilio.ylservice.ytms.YtmsService;

public class ServiceManager {

    /**
     * Each field stays null until its getter first runs. No method resets them, so an instance
     * lives as long as the process.
     */
    private static ICallService mCallMgr = null;
    private static IMultiCallService mMultiCallService = null;
    private static ICoopService mCoopService = null;
    private static IYtmsService mYtmsService = null;
    private static IMediaService mMediaMgr = null;
    private static ILogService mLogService = null;
    private static ISettingsService mSettingsService = null;
    private static CalllogService mCalllogMgr = null;
    private static AccountService mAccountMgr = null;
    private static ContactService mContactMgr = null;
    private static ScheduleService mScheduleMgr = null;
    private static ChatService mChatService = null;
    private static H5Service mH5Service = null;
    public synchronized static ICallService getCallService(){
        if(mCallMgr == null){
            mCallMgr = new CallService();
        }
        return mCallMgr;
    }
    public synchronized static IMultiCallService getMultiCallService() {
        if (mMultiCallService == null) {
            mMultiCallService = new MultiCallService();
        }

        return mMultiCallService;
    }
    public synchronized static ICoopService getCoopService() {
        if (mCoopService == null) {
            mCoopService = new CoopService();
        }
        return mCoopService;
    }

    public synchronized static IYtmsService getYtmsService() {
        if(mYtmsService == null){
            mYtmsService = new YtmsService();
        }
        return mYtmsService;
    }
    public synchronized static ILogService getLogService() {
        if(mLogService == null){
            mLogService = new LogService();
        }
        return mLogService;
    }
    public synchronized static ISettingsService getSettingsService(){
        if(mSettingsService == null){
            mSettingsService = new SettingsService();
        }
        return mSettingsService;
    }

    /**
     * The YTMS setup runs only on the call that creates the account service; later calls skip it.
     * The nested synchronized getters take the same class lock, which Java allows to be
     * re-entered, so they do not deadlock.
     */
    public synchronized static AccountService getAccountService() {
        if (mAccountMgr == null) {
            mAccountMgr = new AccountService();

            // This may create the settings service here if nothing has requested it yet.
            String serverAddress = getSettingsService().getYtmsServerAddress();
            getYtmsService().initialize(serverAddress);
        }
        return mAccountMgr;
    }

    public synchronized static ContactService getContactService() {
        if (mContactMgr == null){
            mContactMgr = new ContactService();
        }
        return mContactMgr;
    }

    public synchronized static IMediaService getMediaService() {
        if (mMediaMgr == null) {
            mMediaMgr = new MediaService();
        }
        return mMediaMgr;
    }

    public synchronized static ScheduleService getScheduleService() {
        if (mScheduleMgr == null) {
            mScheduleMgr = new ScheduleService();
        }
        return mScheduleMgr;
    }
    public synchronized static CalllogService getCallogService() {
        if (mCalllogMgr == null) {
            mCalllogMgr = new CalllogService();
        }
        return mCalllogMgr;
    }

    public synchronized static ChatService getChatService() {
        if (mChatService == null) {
            mChatService = new ChatService();
        }
        return mChatService;
    }
    public synchronized static H5Service getH5Service() {
        if (mH5Service == null) {
            mH5Service = new H5Service();
        }
        return mH5Service;
    }
}
