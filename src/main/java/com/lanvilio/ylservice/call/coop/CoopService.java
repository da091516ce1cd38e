/*
 * Runs the cooperation (shared whiteboard and screen share) session over a native whiteboard
 * library, and tracks which mode the remote side is in. initialize() decides from schedule data
 * whether cooperation is on, then creates the native system, registers the notify and platform
 * port callbacks, and starts it. Nearly every other method returns early or answers false/null
 * while mCoopEnable is false. Native type-change callbacks update the two receive flags and fan
 * out onCoopTypeChange to registered listeners on the main thread. A call goes
 * performCooperationEstablished to connect the net share, then performCooperationFinished to tear
 * it down.
 */
package com.lanvilio.ylservice.call.coop;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vc.sdk.CoopshareSystem;
import com.vc.sdk.Meeting;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.whiteboard.jni.CCoopshareSystem;
import com.lanvilio.whiteboard.jni.CNotifyPorts;
import com.lanvilio.whiteboard.jni.CPlatformPorts;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.CallHandler;
import com.lanvilio.ylservice.listener.ICoopListener;
import com.lanvilio.ylservice.schedule.ScheduleDataInstance;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.Function;
import com.lanvilio.ylservice.utils.PUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoopService implements ICoopService {
    public static final String TAG = "CoopService";

    static {
        // Runs once at class load, so the native library is in place before any JNI wrapper class
        // below is touched.
        System.loadLibrary("whiteboard_android");
    }

    /**
     * Master gate: set only by a successful initialize() and cleared by a failed Create() or by
     * uninitialize().
     */
    private boolean mCoopEnable = false;
    private boolean mReceiveCoopWB, mReceiveCoopShare; // 接收方协作白板模式/接收方共享屏幕模式
    /**
     * Holds the last type reported by the native side, with -100 meaning none has been reported
     * yet; it is only read for logging.
     */
    private int       mPreCoopShareType = -100;
    /**
     * SWIG wrapper built on the same native handle as mCps; the connect and disconnect calls go
     * through it.
     */
    private CoopshareSystem mJavaCPS;


    private void onCoopTypeChanged() {
        PUtils.coop("onCoopTypeChange", "ReceiveCoopShare:" + mReceiveCoopShare + "  ReceiveCoopWhiteBoard:" + mReceiveCoopWB);

        postCoopEvent(new Function<ICoopListener>() {
            @Override
            public void doSomething(ICoopListener listener) {
                listener.onCoopTypeChange();
            }
        });
    }

    /**
     * Copy-on-write, so the main-thread loop in postCoopEvent can iterate safely while listeners
     * are added or removed from other threads.
     */
    private List<ICoopListener>                       mCoopLsnrList = new CopyOnWriteArrayList<>();

    private CCoopshareSystem       mCps;


    private ExPlatformPorts        mPlatformPorts = new ExPlatformPorts() {
        @Override
        public void CoopshareTypeChange(int type) {
            // The override runs on whatever thread the native library calls from, so listeners are
            // reached only through postCoopEvent.
            super.CoopshareTypeChange(type);
            YLog.i(TAG, "PreCoopShareType change " + mPreCoopShareType + " -> " + type);

            switch (type) {
                case 0: // 无协作
                    mReceiveCoopWB = mReceiveCoopShare = false;

                    onCoopTypeChanged();
                    break;

                // Entering whiteboard mode also clears the media service's screen-share state, so
                // both modes are never shown as active together.
                case 3: // 协作白板
                    mReceiveCoopWB = true;
                    mReceiveCoopShare = false;

                    ServiceManager.getMediaService().setHasScreenShare(false);

                    onCoopTypeChanged();
                    break;

                case 4: // 共享屏幕
                    mReceiveCoopWB = false;
                    mReceiveCoopShare = true;

                    onCoopTypeChanged();
                    break;

                default:
                    // Unknown types clear both flags but, unlike the handled cases, do not notify
                    // listeners.
                    mReceiveCoopWB = mReceiveCoopShare = false;
            }

            mPreCoopShareType = type;
        }
    };

    private CNotifyPorts           mCNotifyPorts  = new CNotifyPorts() {
        @Override
        public boolean NotifyScenesStashChange(int type, boolean bAdd) {
            YLog.i(TAG, "NotifyScenesStashChange type: " + type + "  bAdd: " + bAdd);
            return super.NotifyScenesStashChange(type, bAdd);
        }

        /**
         * 视图比例改变了，针对于某一个场景中的视图
         */
        @Override
        public boolean ViewScaleRatioChanged(float fViewScale) {
            // Returns false without calling super, so scale changes are swallowed here.
            return false;
        }

        @Override
        public boolean NotifyNetworkWeak(boolean b) {
            YLog.i(TAG, "NotifyNetworkWeak: " + b);
            return super.NotifyNetworkWeak(b);
        }
    };

    @Override
    public void initialize() {
        PUtils.coop("Coop_init");
        // Flags are cleared before the enable check, so a disabled session still reports no
        // receiving mode.
        mReceiveCoopWB = mReceiveCoopShare = false;
        mCoopEnable = ScheduleDataInstance.getInstance().isCoopEnable();
        PUtils.coop("CoopEnable", mCoopEnable);

        if (!mCoopEnable) {
            return;
        }

        mCps = CCoopshareSystem.Create();
        // The ports are registered before the null check, so they stay set even when Create()
        // fails.
        CNotifyPorts.Set(mCNotifyPorts);
        CPlatformPorts.SetPorts(mPlatformPorts);

        if (mCps == null) {
            mCoopEnable = false;
            PUtils.coop("CCoopshareSystem = null; coop init failed");
            return;
        }

        // Only reached with a non-null mCps, so mJavaCPS is non-null whenever mCoopEnable is true.
        mJavaCPS = CoopshareSystem.createWithSwig(mCps.GetNativeHandle());

        // On devices matched by this check, the EGL clip property is switched off before Start()
        // so the setting is in effect from the beginning.
        if (DeviceUtils.isHuaWei()) {
            PUtils.coop("is HuaWei device,close egl clip function");
            mCps.SetUtilsProp("wb.opengl.clip.enable", "0");
        }

        mCps.Start();
        mCps.SetMode(0);
    }

    @Override
    public boolean isInitialized() {
        return mCoopEnable;
    }

    @Override
    public void uninitialize() {
        // Releases nothing native; it only closes the gate, so afterwards every gated method acts
        // as if cooperation were disabled.
        mCoopEnable = false;
    }

    @Override
    public void bind(View view) {
        if (!mCoopEnable) {
            YLog.e(TAG, "bind when uninitialize");
            return;
        }

        mPlatformPorts.bind(view);
    }

    @Override
    public void unbind() {
        if (!mCoopEnable) {
            YLog.e(TAG, "unbind when uninitialize");
            return;
        }

        mPlatformPorts.unbind();
    }

    @Override
    public void addCoopListener(ICoopListener lsnr) {
        if (!mCoopEnable) {
            return;
        }

        // Duplicates are ignored, so a listener is called once per event. Listeners added while
        // disabled are dropped, not queued.
        if (!mCoopLsnrList.contains(lsnr)) {
            mCoopLsnrList.add(lsnr);
        }
    }

    @Override
    public void removeCoopListener(ICoopListener lsnr) {
        if (!mCoopEnable) {
            return;
        }

        mCoopLsnrList.remove(lsnr);
    }

    @Override
    public CCoopshareSystem getCCoopshareSystem() {
        if (mCoopEnable) {
            return mCps;
        } else {
            return null;
        }
    }

    @Override
    public boolean isReceivingWhiteBoard() {
        if (!mCoopEnable) {
            return false;
        }

        return mReceiveCoopWB;
    }

    @Override
    public boolean isReceivingShare() {
        if (!mCoopEnable) {
            return false;
        }

        return mReceiveCoopShare;
    }

    @Override
    public void performRecvShareScreen() {
        // Clears only the whiteboard flag and notifies no listener; the share flag is left for the
        // native callback to set.
        mReceiveCoopWB = false;
    }

    @Override
    public void performSendShareScreen() {
        mReceiveCoopWB = false;
    }

    @Override
    public void performCooperationEstablished(CallHandler callHandler) {
        if (!mCoopEnable) {
            return;
        }

        Meeting meeting = callHandler.getMeeting();
        // fetchInfo() must be non-null because it supplies the creator flag below.
        if (meeting == null || meeting.fetchInfo() == null) {
            YLog.e(TAG, "performCooperationEstablished Error meeting == null or fetchInfo() == null！");
            return;
        }
        long CoopChannel = meeting.getCoopShareChannel();
        // A fixed fallback id is used until the call handler reports the conference as
        // initialized.
        long conferenceId = 10000;
        if (callHandler.conferenceIsInitialized()) {
            conferenceId = ServiceManager.getCallService().getConfId();
        }
        boolean isCreator = meeting.fetchInfo().getIsOffer();
        // The third argument is a call id fixed at 0. The boolean result is only logged, so a
        // failed connect leaves state unchanged.
        boolean connectSuccess = mJavaCPS.connectNetShare(CoopChannel, conferenceId, 0, isCreator);

        YLog.i(TAG, "coop connectSuccess: " + connectSuccess + "  coopShareChannel:" + CoopChannel + "  conferenceId:" + conferenceId
                + "  callId " + 0 + "  isCreator " + isCreator);
    }

    @Override
    public void performCooperationFinished(CallHandler callHandler) {
        PUtils.coop("coop_share_[disConnect]");
        // Leave the share first, then clear the scene boards, then reset the native system, so the
        // next session starts empty.
        if (mCoopEnable && mJavaCPS != null) {
            mJavaCPS.leaveNetShare();
            mJavaCPS.clearAllSceneBoard();
            mJavaCPS.reset();
            PUtils.coop("coop_share_[disConnect]_execute");
        }
    }

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the callback for each non-null listener on the main looper. Callers return before any
     * listener runs.
     */
    public void postCoopEvent(final Function<ICoopListener> callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICoopListener listener : mCoopLsnrList) {
                    if (listener != null) {
                        callback.doSomething(listener);
                    }
                }
            }
        });
    }
}
