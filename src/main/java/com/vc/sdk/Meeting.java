/*
 * Exposes a call or conference session whose operations are all carried out in native code. The
 * static factories createMeeting and createMeeting2 forward to static native methods on the nested
 * CppProxy class and return whatever Meeting those produce. Each CppProxy override passes its
 * stored nativeRef plus the caller's arguments to a private native method of the same name with a
 * native_ prefix and returns any result unchanged. As a result, nothing on the Java side checks
 * arguments, copies values or enforces a call order. The only Java state is that handle and an
 * atomic flag that lets nativeDestroy run at most once, from _djinni_private_destroy or finalize.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** 会话接口 */
@SuppressWarnings("ModifiedButNotUsed")
public abstract class Meeting {
    /**
     * 创建一个会话对象
     */
    public static Meeting createMeeting(SipClient uaEvent, Media mediaEvent, AccessAgent mediumEvent, boolean isSipUa)
    {
        // Passes the SipClient, Media, AccessAgent and isSipUa flag straight to the native factory
        // and returns its Meeting without any check in Java.
        return CppProxy.createMeeting(uaEvent, mediaEvent, mediumEvent, isSipUa);
    }

    /**
     * Second factory taking neither a SipClient nor an isSipUa flag; only the Media and
     * AccessAgent reach CppProxy.createMeeting2.
     */
    public static Meeting createMeeting2(Media mediaEvent, AccessAgent mediumEvent)
    {
        return CppProxy.createMeeting2(mediaEvent, mediumEvent);
    }

    /**
     * In CppProxy the observer goes straight to native code and no Java field keeps it, so
     * getObserver reads it back from the native side rather than from this object.
     */
    public abstract void setObserver(com.vc.sdk.MeetingObserver observer);

    public abstract com.vc.sdk.MeetingObserver getObserver();

    /**
     * Each call asks native code for a MeetingInfo; because every MeetingInfo field is final, a
     * caller must call again to see later session state.
     */
    public abstract MeetingInfo fetchInfo();

    public abstract AplloConferenceInvite fetchInviteInfo();

    /**
     * Returns the list exactly as native code builds it; the Java side neither copies it nor
     * inspects it.
     */
    public abstract ArrayList<SipReasonInfo> finishReason();

    public abstract String getConflictUrl();

    /**
     * 获取通话媒体通道协商交互代理
     */
    public abstract SipInviteAgent mediaCallAgent();

    /**
     * 获取会议的会场控制器
     */
    public abstract RoomController room();

    /**
     * 判断是否支持演示内容
     */
    public abstract boolean supportShare();

    /**
     * 判断是否支持协同
     */
    public abstract boolean supportCoopShare();

    /**
     * 获取协同的通道
     */
    public abstract long getCoopShareChannel();

    public abstract boolean dail(com.vc.sdk.DailParam param);

    /**
     * 加入融屏会议
     */
    public abstract int joinAplloConference(AplloConferenceUri aplloConferenceUri);

    /**
     * 创立融屏会议
     */
    public abstract boolean createAplloConference(AvContentType avContentType);

    /**
     * 早期接听
     */
    public abstract boolean early(String Muri);

    /**
     * 接听
     */
    public abstract boolean answer(AvContentType avContentType);

    public abstract boolean forward(String target);

    /**
     * 进行呼叫转移
     */
    public abstract boolean transferToUri(String uri);

    /**
     * The other session is passed as the Meeting object itself rather than as its raw handle.
     */
    public abstract boolean transferToCall(com.vc.sdk.Meeting callBySession);

    /**
     * Both the SipCode and the free-text phrase are forwarded unchanged, and Java supplies no
     * default when phrase is null.
     */
    public abstract boolean hangup(com.vc.sdk.SipCode code, String phrase);

    /**
     * 重连当前会话
     */
    public abstract boolean reconnect();

    /**
     * 挂起、恢复会话
     */
    public abstract boolean setHold(boolean onHold);

    /**
     * 发送Dtmf
     */
    public abstract boolean sendDtmf(byte Dtmf);

    /**
     * 开始/停止发送演示内容
     */
    public abstract boolean startSendShare();

    /**
     * Counterpart of startSendShare; Java keeps no sharing state, so calling stop without a prior
     * start still reaches native code.
     */
    public abstract boolean stopSendShare();

    public abstract boolean openVideoStream();

    /**
     *  获取当前会话音视频媒体的统计数据
     */
    public abstract MediaStreamStats avMediaStats();

    /**
     * Returns VideoStreamStats rather than the MediaStreamStats type that avMediaStats gives.
     */
    public abstract VideoStreamStats shareMediaStats();

    /**
     * 设置SIP UA字段的值
     */
    public abstract void setUserAgent(String userAgent);

    /**
     * 设置客户端信息
     */
    public abstract void setClientInfo(String userAgent);

    public abstract void setMyUrl(String myUrl);

    /**
     * 设置码率范围
     */
    public abstract void setCallBitRate(int minBitRate, int maxBitRate);

    /**
     * Same shape as setCallBitRate, and Java checks neither bound, so a pair such as (2000, 500),
     * with min above max, is forwarded exactly as given.
     */
    public abstract void setShareBitRate(int minBitRate, int maxBitRate);

    /**
     * 重建媒体通道
     */
    public abstract boolean rebuildCallRtc();

    /**
     * Pairs with rebuildCallRtc, and each forwards only the handle, so which channel is rebuilt is
     * decided entirely in native code.
     */
    public abstract boolean rebuildShareRtc();

    /**
     * 设置会话视频采集
     */
    public abstract boolean setVideoCapture(MediaCapture inputCtx);

    /**
     * Takes the same MediaCapture type as setVideoCapture; the two calls are independent in Java,
     * and setting one does not set the other.
     */
    public abstract boolean setShareCapture(MediaCapture inputCtx);

    /**
     * 启用竖屏模式
     */
    public abstract boolean enableVideoPortraitMode(boolean EnableIn);

    public abstract boolean enableSharePortraitMode(boolean EnableIn);

    /**
     * 设置共享内容订阅
     */
    public abstract boolean setShareSubscribe(ArrayList<com.vc.sdk.VideoSubscribe> subscribes, ArrayList<Integer> mixinfo);

    /**
     * Java never calls this before setShareSubscribe, so any capability check a caller wants must
     * be made explicitly; supportVideoSubscribe relates to setVideoSubscribe the same way.
     */
    public abstract boolean supportShareSubscribe();

    /**
     * 设置视频订阅
     */
    public abstract boolean setVideoSubscribe(ArrayList<com.vc.sdk.VideoSubscribe> subscribes, ArrayList<Integer> mixinfo);

    public abstract boolean supportVideoSubscribe();

    public abstract void setSvcEnable(boolean isEnable);

    public abstract void setVideoKeyFrameInterval(int KeyFrameInterval);

    public abstract void setCooperationEnable(boolean isEnable);

    public abstract void setEnableShareSmooth(boolean isEnable);

    /**
     * Width and height are sent as separate ints without range checks, so (1280, 720) and (0, 0)
     * both reach native code as given.
     */
    public abstract void setSvcMaxResolution(int width, int height);

    public abstract void releaseObject();

    /**
     * Concrete Meeting bound to one native object through nativeRef; every method is a one-line
     * bridge, and only the destroy path contains Java logic.
     */
    private static final class CppProxy extends Meeting
    {

        /**
         * Handle to the native object; the constructor guarantees it is non-zero, and it never
         * changes, even after destruction.
         */
        private final long nativeRef;
        /**
         * Starts false and is flipped once by getAndSet; it guards only nativeDestroy, not the
         * other native calls.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused up front, so every CppProxy that exists carries a non-zero
            // nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet sets the flag and returns its old value in one atomic step. If an explicit
            // call and finalize race, or run one after the other, the first sees false and calls
            // nativeDestroy, and the second sees true and does nothing.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * When the garbage collector finalizes the proxy, the same once-only destroy path runs, so
         * an earlier explicit destroy makes this call a no-op.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setObserver(MeetingObserver native_observerIn)
        {
            native_setObserver(this.nativeRef, native_observerIn);
        }
        private native void native_setObserver(long _nativeRef, MeetingObserver native_observerIn);

        @Override
        public MeetingObserver getObserver()
        {
            return native_getObserver(this.nativeRef);
        }
        private native MeetingObserver native_getObserver(long _nativeRef);

        @Override
        public MeetingInfo fetchInfo()
        {
            return native_fetchInfo(this.nativeRef);
        }
        private native MeetingInfo native_fetchInfo(long _nativeRef);

        @Override
        public AplloConferenceInvite fetchInviteInfo()
        {
            return native_fetchInviteInfo(this.nativeRef);
        }
        private native AplloConferenceInvite native_fetchInviteInfo(long _nativeRef);

        @Override
        public ArrayList<SipReasonInfo> finishReason()
        {
            return native_finishReason(this.nativeRef);
        }
        private native ArrayList<SipReasonInfo> native_finishReason(long _nativeRef);

        @Override
        public String getConflictUrl()
        {
            return native_getConflictUrl(this.nativeRef);
        }
        private native String native_getConflictUrl(long _nativeRef);

        @Override
        public SipInviteAgent mediaCallAgent()
        {
            return native_mediaCallAgent(this.nativeRef);
        }
        private native SipInviteAgent native_mediaCallAgent(long _nativeRef);

        @Override
        public RoomController room()
        {
            return native_room(this.nativeRef);
        }
        private native RoomController native_room(long _nativeRef);

        @Override
        public boolean supportShare()
        {
            return native_supportShare(this.nativeRef);
        }
        private native boolean native_supportShare(long _nativeRef);

        @Override
        public boolean supportCoopShare()
        {
            return native_supportCoopShare(this.nativeRef);
        }
        private native boolean native_supportCoopShare(long _nativeRef);

        @Override
        public long getCoopShareChannel()
        {
            return native_getCoopShareChannel(this.nativeRef);
        }
        private native long native_getCoopShareChannel(long _nativeRef);

        @Override
        public boolean dail(DailParam nativeParamsIn)
        {
            return native_dail(this.nativeRef, nativeParamsIn);
        }
        private native boolean native_dail(long _nativeRef, DailParam nativeParamsIn);

        @Override
        public int joinAplloConference(AplloConferenceUri aplloConferenceUri)
        {
            // Unlike most calls here, the result is an int passed back unchanged from native code,
            // and Java attaches no meaning to its values.
            return native_joinAplloConference(this.nativeRef, aplloConferenceUri);
        }
        private native int native_joinAplloConference(long _nativeRef, AplloConferenceUri aplloConferenceUri);

        @Override
        public boolean createAplloConference(AvContentType type)
        {
            return native_createAplloConference(this.nativeRef, type);
        }
        private native boolean native_createAplloConference(long _nativeRef, AvContentType type);

        @Override
        public boolean early(String Muri)
        {
            return native_early(this.nativeRef, Muri);
        }
        private native boolean native_early(long _nativeRef, String Muri);

        @Override
        public boolean answer(AvContentType avContentType)
        {
            return native_answer(this.nativeRef, avContentType);
        }
        private native boolean native_answer(long _nativeRef, AvContentType avContentType);

        @Override
        public boolean forward(String target)
        {
            return native_forward(this.nativeRef, target);
        }
        private native boolean native_forward(long _nativeRef, String target);

        @Override
        public boolean transferToUri(String uri)
        {
            return native_transferToUri(this.nativeRef, uri);
        }
        private native boolean native_transferToUri(long _nativeRef, String uri);

        @Override
        public boolean transferToCall(Meeting callBySession)
        {
            return native_transferToCall(this.nativeRef, callBySession);
        }
        private native boolean native_transferToCall(long _nativeRef, Meeting callBySession);

        @Override
        public boolean hangup(SipCode code, String phrase)
        {
            return native_hangup(this.nativeRef, code, phrase);
        }
        private native boolean native_hangup(long _nativeRef, SipCode code, String phrase);

        @Override
        public boolean reconnect()
        {
            return native_reconnect(this.nativeRef);
        }
        private native boolean native_reconnect(long _nativeRef);

        @Override
        public boolean setHold(boolean onHold)
        {
            // Both true and false go through the same native call; Java does not compare the
            // request with the current hold state, which MeetingInfo reports through
            // isHoldByRemote and isHoldByLocal.
            return native_setHold(this.nativeRef, onHold);
        }
        private native boolean native_setHold(long _nativeRef, boolean onHold);

        @Override
        public boolean sendDtmf(byte Dtmf)
        {
            // The value is a raw Java byte, so anything from -128 to 127 reaches native code
            // unchanged.
            return native_sendDtmf(this.nativeRef, Dtmf);
        }
        private native boolean native_sendDtmf(long _nativeRef, byte Dtmf);

        @Override
        public boolean startSendShare()
        {
            return native_startSendShare(this.nativeRef);
        }
        private native boolean native_startSendShare(long _nativeRef);

        @Override
        public boolean stopSendShare()
        {
            return native_stopSendShare(this.nativeRef);
        }
        private native boolean native_stopSendShare(long _nativeRef);

        @Override
        public boolean openVideoStream()
        {
            return native_openVideoStream(this.nativeRef);
        }
        private native boolean native_openVideoStream(long _nativeRef);

        @Override
        public MediaStreamStats avMediaStats()
        {
            return native_avMediaStats(this.nativeRef);
        }
        private native MediaStreamStats native_avMediaStats(long _nativeRef);

        @Override
        public VideoStreamStats shareMediaStats()
        {
            return native_shareMediaStats(this.nativeRef);
        }
        private native VideoStreamStats native_shareMediaStats(long _nativeRef);

        @Override
        public void setUserAgent(String userAgent)
        {
            native_setUserAgent(this.nativeRef, userAgent);
        }
        private native void native_setUserAgent(long _nativeRef, String userAgent);

        @Override
        public void setClientInfo(String userAgent)
        {
            native_setClientInfo(this.nativeRef, userAgent);
        }
        private native void native_setClientInfo(long _nativeRef, String userAgent);

        @Override
        public void setMyUrl(String myUrl)
        {
            native_setMyUrl(this.nativeRef, myUrl);
        }
        private native void native_setMyUrl(long _nativeRef, String myUrl);

        @Override
        public void setCallBitRate(int minBitRate, int maxBitRate)
        {
            native_setCallBitRate(this.nativeRef, minBitRate, maxBitRate);
        }
        private native void native_setCallBitRate(long _nativeRef, int minBitRate, int maxBitRate);

        @Override
        public void setShareBitRate(int minBitRate, int maxBitRate)
        {
            native_setShareBitRate(this.nativeRef, minBitRate, maxBitRate);
        }
        private native void native_setShareBitRate(long _nativeRef, int minBitRate, int maxBitRate);

        @Override
        public boolean rebuildCallRtc()
        {
            return native_rebuildCallRtc(this.nativeRef);
        }
        private native boolean native_rebuildCallRtc(long _nativeRef);

        @Override
        public boolean rebuildShareRtc()
        {
            return native_rebuildShareRtc(this.nativeRef);
        }
        private native boolean native_rebuildShareRtc(long _nativeRef);

        @Override
        public boolean setVideoCapture(MediaCapture inputCtx)
        {
            return native_setVideoCapture(this.nativeRef, inputCtx);
        }
        private native boolean native_setVideoCapture(long _nativeRef, MediaCapture inputCtx);

        @Override
        public boolean setShareCapture(MediaCapture inputCtx)
        {
            return native_setShareCapture(this.nativeRef, inputCtx);
        }
        private native boolean native_setShareCapture(long _nativeRef, MediaCapture inputCtx);

        @Override
        public boolean enableVideoPortraitMode(boolean EnableIn)
        {
            return native_enableVideoPortraitMode(this.nativeRef, EnableIn);
        }
        private native boolean native_enableVideoPortraitMode(long _nativeRef, boolean EnableIn);

        @Override
        public boolean enableSharePortraitMode(boolean EnableIn)
        {
            return native_enableSharePortraitMode(this.nativeRef, EnableIn);
        }
        private native boolean native_enableSharePortraitMode(long _nativeRef, boolean EnableIn);

        @Override
        public boolean setShareSubscribe(ArrayList<VideoSubscribe> subscribes, ArrayList<Integer> mixinfo)
        {
            // Both lists are handed over as the caller's own ArrayList objects, with no copy made
            // before the call; setVideoSubscribe does the same.
            return native_setShareSubscribe(this.nativeRef, subscribes, mixinfo);
        }
        private native boolean native_setShareSubscribe(long _nativeRef, ArrayList<VideoSubscribe> subscribes, ArrayList<Integer> mixinfo);

        @Override
        public boolean supportShareSubscribe()
        {
            return native_supportShareSubscribe(this.nativeRef);
        }
        private native boolean native_supportShareSubscribe(long _nativeRef);

        @Override
        public boolean setVideoSubscribe(ArrayList<VideoSubscribe> subscribes, ArrayList<Integer> mixinfo)
        {
            return native_setVideoSubscribe(this.nativeRef, subscribes, mixinfo);
        }
        private native boolean native_setVideoSubscribe(long _nativeRef, ArrayList<VideoSubscribe> subscribes, ArrayList<Integer> mixinfo);

        @Override
        public boolean supportVideoSubscribe()
        {
            return native_supportVideoSubscribe(this.nativeRef);
        }
        private native boolean native_supportVideoSubscribe(long _nativeRef);

        @Override
        public void setSvcEnable(boolean isEnable)
        {
            native_setSvcEnable(this.nativeRef, isEnable);
        }
        private native void native_setSvcEnable(long _nativeRef, boolean isEnable);

        @Override
        public void setVideoKeyFrameInterval(int KeyFrameInterval)
        {
            native_setVideoKeyFrameInterval(this.nativeRef, KeyFrameInterval);
        }
        private native void native_setVideoKeyFrameInterval(long _nativeRef, int KeyFrameInterval);

        @Override
        public void setCooperationEnable(boolean isEnable)
        {
            native_setCooperationEnable(this.nativeRef, isEnable);
        }
        private native void native_setCooperationEnable(long _nativeRef, boolean isEnable);

        @Override
        public void setEnableShareSmooth(boolean isEnable)
        {
            native_setEnableShareSmooth(this.nativeRef, isEnable);
        }
        private native void native_setEnableShareSmooth(long _nativeRef, boolean isEnable);

        @Override
        public void setSvcMaxResolution(int width, int height)
        {
            native_setSvcMaxResolution(this.nativeRef, width, height);
        }
        private native void native_setSvcMaxResolution(long _nativeRef, int width, int height);

        @Override
        public void releaseObject()
        {
            // Uses the handle without consulting destroyed and does not set it, so nativeDestroy
            // can still run later from _djinni_private_destroy or finalize.
            native_releaseObject(this.nativeRef);
        }
        private native void native_releaseObject(long _nativeRef);

        /**
         * Static native entry points that take no handle, because no native object exists yet;
         * they return the Meeting built by native code.
         */
        public static native Meeting createMeeting(SipClient uaEvent, Media mediaEvent, AccessAgent mediumEvent, boolean isSipUa);

        public static native Meeting createMeeting2(Media mediaEvent, AccessAgent mediumEvent);

        /**
         * Within this class it is called only from _djinni_private_destroy, where the destroyed
         * flag limits it to one call per proxy.
         */
        private native void nativeDestroy(long nativeRef);
    }
}
