/*
 * Defines the access-service client as an abstract class whose static entry points and instance
 * methods all end in native code. The static methods createAgent, getMetaInfo and getServiceInfo
 * forward to static natives in the nested CppProxy. Every instance method of CppProxy forwards to
 * a native_ counterpart, passing its stored handle as the first argument. CppProxy owns that
 * handle: it refuses zero at construction and frees it at most once, either through
 * _djinni_private_destroy or on finalization. Beyond the handle and the destroyed flag it keeps no
 * Java state, so every result comes from the native side.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract API for the access service; the only subclass shown is the nested CppProxy, and
 * instances are obtained through createAgent.
 */
public abstract class AccessAgent
{
    // ----------------------------------------------------------------------------------------
    // Meta API
    // ----------------------------------------------------------------------------------------

    public static AccessAgent createAgent(String strName)
    {
        // The sole shown subclass has a private constructor, so agents come from this factory;
        // strName goes to the native side unchanged.
        return CppProxy.createAgent(strName);
    }

    /**
     * Static call that needs no agent instance; the URI and the HttpProcess are handed to the
     * native side, which builds the returned SchedulerMetaInfo.
     */
    public static SchedulerMetaInfo getMetaInfo(String strUri, HttpProcess httpProcess)
    {
        return CppProxy.getMetaInfo(strUri, httpProcess);
    }

    /**
     * Like getMetaInfo, but the native side returns a plain String instead of a structured object.
     */
    public static String getServiceInfo(String strUri, HttpProcess httpProcess)
    {
        return CppProxy.getServiceInfo(strUri, httpProcess);
    }

    // ----------------------------------------------------------------------------------------
    // Public APIs.
    // ----------------------------------------------------------------------------------------

    /**
     * adds the specified AccessObserver to this observable object.
     */
    public abstract boolean addObserver(AccessObserver observer);

    /**
     * removes the specified AccessObserver from this observable object.
     */
    public abstract boolean removeObserver(AccessObserver observer);

    /**
     * All four values are String, so swapping two of them at a call site still compiles; the
     * native side receives them in exactly this order.
     */
    public abstract boolean setAppInfo(String strAppId, String strAppSecret, String strAppVersion, String strUid);

    /**
     * The boolean result comes straight from the native side; the Java layer does no host
     * validation.
     */
    public abstract boolean setDispatcherHost(String strDispatcherHost);

    public abstract boolean setAccessHost(String strAccessHost);

    /**
     * Each method in this group that takes an HttpProcess passes it through to native code with
     * the other arguments; no Java code in this class uses it.
     */
    public abstract boolean sendSmsVerifyCode(String strPhoneNum, HttpProcess httpProcess);

    public abstract String getWechatState(HttpProcess httpProcess);

    public abstract WechatAuthCallbackInfo postWechatAuthCallback(WechatAuthInfo wechatAuthInfo, HttpProcess httpProcess);

    /**
     * expireTimeStamp is a 32-bit int and is forwarded without conversion.
     */
    public abstract ThirdPartyInfo getThirdPartyInfo(String strAccessToken, int expireTimeStamp, HttpProcess httpProcess);

    public abstract LoginUserInfos loginThirdPartyService(ThirdPartyLoginInfo info, HttpProcess httpProcess);

    public abstract LoginUserInfos login(LoginInfo info, HttpProcess httpProcess);

    public abstract boolean bindPushToken(BindPushInfo bindPushInfo, HttpProcess httpProcess);

    /**
     * Takes the logged-in user id as a String; the boolean result is returned as given by the
     * native side.
     */
    public abstract boolean startAccessService(String strLoginUserId);

    public abstract LoginUserInfo getLoginUserInfoById(String strId);

    public abstract UserAccountInfo getUserAccountInfoBySubjectId(String strSubjectId, HttpProcess httpProcess);

    public abstract PartyInviteInfo getPartyInviteInfo(HttpProcess httpProcess);

    public abstract ArrayList<ServiceTicketInfo> queryServiceTicket(HttpProcess httpProcess);

    public abstract FreeConferenceAbilityInfo queryFreeConferenceAbility(HttpProcess httpProcess);

    public abstract EnterpriseConferenceConfig queryEnterpriseConferenceConfig(HttpProcess httpProcess);

    public abstract boolean setLanguage(String nLang);

    public abstract boolean setRegion(String strRegion);

    /**
     * Returns nothing, so the caller gets no success signal from this call.
     */
    public abstract void stopAccessService();

    /**
     * A separate native call from the handle release in CppProxy; calling it does not mark the
     * proxy as destroyed.
     */
    public abstract void releaseObject();

    // ----------------------------------------------------------------------------------------
    // CppProxy
    // ----------------------------------------------------------------------------------------
    private static final class CppProxy extends AccessAgent
    {
        /**
         * Handle to the native object, fixed for the life of the proxy and never zero once the
         * constructor returns.
         */
        private final long nativeRef;
        /**
         * Makes sure nativeDestroy runs at most once, even when an explicit destroy and finalize
         * both happen or when threads race.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero means every later native_ call receives a non-zero handle.
            if (nativeRef == 0)
            {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * getAndSet(true) returns the old value, so only the first caller sees false and frees the
         * native object; later calls do nothing.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Frees the native object when the proxy is collected, so the handle is released even if
         * no one called _djinni_private_destroy; super.finalize runs after that.
         */
        @Override
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Each native_ method takes the handle explicitly; the public override only supplies
         * this.nativeRef and returns the native result unchanged.
         */
        private native boolean native_addObserver(long nativeRef, AccessObserver observer);
        @Override
        public boolean addObserver(AccessObserver observer)
        {
            return native_addObserver(this.nativeRef, observer);
        }

        private native boolean native_removeObserver(long nativeRef, AccessObserver observer);
        @Override
        public boolean removeObserver(AccessObserver observer)
        {
            return native_removeObserver(this.nativeRef, observer);
        }

        private native boolean native_setAppInfo(long nativeRef, String strAppId, String strAppSecret,
            String strAppVersion, String strUid);
        @Override
        public boolean setAppInfo(String strAppId, String strAppSecret, String strAppVersion, String strUid)
        {
            return native_setAppInfo(this.nativeRef, strAppId, strAppSecret, strAppVersion, strUid);
        }

        private native boolean native_setDispatcherHost(long nativeRef, String strDispatcherHost);
        @Override
        public boolean setDispatcherHost(String strDispatcherHost)
        {
            return native_setDispatcherHost(this.nativeRef, strDispatcherHost);
        }

        private native boolean native_setAccessHost(long nativeRef, String strAccessHost);
        @Override
        public boolean setAccessHost(String strAccessHost)
        {
            return native_setAccessHost(this.nativeRef, strAccessHost);
        }

        private native boolean native_sendSmsVerifyCode(long nativeRef, String strPhoneNum, HttpProcess httpProcess);
        @Override
        public boolean sendSmsVerifyCode(String strPhoneNum, HttpProcess httpProcess)
        {
            return native_sendSmsVerifyCode(this.nativeRef, strPhoneNum, httpProcess);
        }

        private native String native_getWechatState(long nativeRef, HttpProcess httpProcess);
        @Override
        public String getWechatState(HttpProcess httpProcess)
        {
            return native_getWechatState(this.nativeRef, httpProcess);
        }

        private native WechatAuthCallbackInfo native_postWechatAuthCallback(long nativeRef,
            WechatAuthInfo wechatAuthInfo, HttpProcess httpProcess);
        @Override
        public WechatAuthCallbackInfo postWechatAuthCallback(WechatAuthInfo wechatAuthInfo, HttpProcess httpProcess)
        {
            return native_postWechatAuthCallback(this.nativeRef, wechatAuthInfo, httpProcess);
        }

        private native ThirdPartyInfo native_getThirdPartyInfo(long nativeRef, String strAccessToken,
            int expireTimeStamp, HttpProcess httpProcess);
        @Override
        public ThirdPartyInfo getThirdPartyInfo(String strAccessToken, int expireTimeStamp, HttpProcess httpProcess)
        {
            return native_getThirdPartyInfo(this.nativeRef, strAccessToken, expireTimeStamp, httpProcess);
        }

        private native LoginUserInfos native_loginThirdPartyService(long nativeRef,
            ThirdPartyLoginInfo info, HttpProcess httpProcess);
        @Override
        public LoginUserInfos loginThirdPartyService(ThirdPartyLoginInfo info, HttpProcess httpProcess)
        {
            return native_loginThirdPartyService(this.nativeRef, info, httpProcess);
        }

        private native LoginUserInfos native_login(long nativeRef, LoginInfo info, HttpProcess httpProcess);
        @Override
        public LoginUserInfos login(LoginInfo info, HttpProcess httpProcess)
        {
            return native_login(this.nativeRef, info, httpProcess);
        }

        private native boolean native_bindPushToken(long nativeRef, BindPushInfo bindPushInfo,
            HttpProcess httpProcess);
        @Override
        public boolean bindPushToken(BindPushInfo bindPushInfo, HttpProcess httpProcess)
        {
            return native_bindPushToken(this.nativeRef, bindPushInfo, httpProcess);
        }

        private native boolean native_startAccessService(long nativeRef, String strLoginUserId);
        @Override
        public boolean startAccessService(String strLoginUserId)
        {
            return native_startAccessService(this.nativeRef, strLoginUserId);
        }

        private native LoginUserInfo native_getLoginUserInfoById(long nativeRef, String strId);
        @Override
        public LoginUserInfo getLoginUserInfoById(String strId)
        {
            return native_getLoginUserInfoById(this.nativeRef, strId);
        }

        private native UserAccountInfo native_getUserAccountInfoBySubjectId(long nativeRef, String strSubjectId,
            HttpProcess httpProcess);
        @Override
        public UserAccountInfo getUserAccountInfoBySubjectId(String strSubjectId, HttpProcess httpProcess)
        {
            return native_getUserAccountInfoBySubjectId(this.nativeRef, strSubjectId, httpProcess);
        }

        private native PartyInviteInfo native_getPartyInviteInfo(long nativeRef, HttpProcess httpProcess);
        @Override
        public PartyInviteInfo getPartyInviteInfo(HttpProcess httpProcess)
        {
            return native_getPartyInviteInfo(this.nativeRef, httpProcess);
        }

        private native ArrayList<ServiceTicketInfo> native_queryServiceTicket(long nativeRef,
            HttpProcess httpProcess);
        @Override
        public ArrayList<ServiceTicketInfo> queryServiceTicket(HttpProcess httpProcess)
        {
            return native_queryServiceTicket(this.nativeRef, httpProcess);
        }

        private native FreeConferenceAbilityInfo native_queryFreeConferenceAbility(long nativeRef,
            HttpProcess httpProcess);
        @Override
        public FreeConferenceAbilityInfo queryFreeConferenceAbility(HttpProcess httpProcess)
        {
            return native_queryFreeConferenceAbility(this.nativeRef, httpProcess);
        }

        private native EnterpriseConferenceConfig native_queryEnterpriseConferenceConfig(long nativeRef,
            HttpProcess httpProcess);
        @Override
        public EnterpriseConferenceConfig queryEnterpriseConferenceConfig(HttpProcess httpProcess)
        {
            return native_queryEnterpriseConferenceConfig(this.nativeRef, httpProcess);
        }

        private native boolean native_setLanguage(long nativeRef, String nLang);
        @Override
        public boolean setLanguage(String nLang)
        {
            return native_setLanguage(this.nativeRef, nLang);
        }

        private native boolean native_setRegion(long nativeRef, String strRegion);
        @Override
        public boolean setRegion(String strRegion)
        {
            return native_setRegion(this.nativeRef, strRegion);
        }

        private native void native_stopAccessService(long nativeRef);
        @Override
        public void stopAccessService()
        {
            native_stopAccessService(this.nativeRef);
        }

        private native void native_releaseObject(long nativeRef);
        /**
         * Calls native_releaseObject without touching the destroyed flag, so nativeDestroy still
         * runs later through _djinni_private_destroy or finalize.
         */
        @Override
        public void releaseObject()
        {
            native_releaseObject(this.nativeRef);
        }

        /**
         * These static natives take no handle, so they work before any agent exists; the public
         * statics of AccessAgent delegate to them.
         */
        public static native AccessAgent createAgent(String strName);
        public static native SchedulerMetaInfo getMetaInfo(String strUri, HttpProcess httpProcess);
        public static native String getServiceInfo(String strUri, HttpProcess httpProcess);
    }
}
