/*
 * Turns call-engine callbacks into events for the registered call listeners and manages call-wide
 * audio and media around them. Most callbacks simply wrap the matching ICallListener method in a
 * Function and hand it to MultiCallService.postCallEvent. onEstablish switches the audio mode and
 * starts recording and playout before listeners hear of the call. onFinish and onFaild stop
 * capture and audio after notifying, and release the call handler last. The refer and
 * conference-upgrade callbacks are empty here; TransferMsgDispatchManager overrides the ones it
 * needs.
 */
package com.lanvilio.ylservice.call;

import android.content.Context;
import android.media.AudioManager;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.CallHandler;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.utils.Function;

import java.util.List;

public class MsgDispatchManager implements IMsgDispatch {

    /**
     * Protected so TransferMsgDispatchManager can post events and release handlers through the
     * same service.
     */
    protected MultiCallService mService;
    /**
     * Fetched once from the application context; onEstablish and onFinish set its mode.
     */
    private AudioManager mAudioManager;

    public MsgDispatchManager(MultiCallService s) {
        mService = s;
        mAudioManager = (AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onConnected(final int cid) {
        // The cid is captured as a final local, so the posted Function reports the call this
        // callback was raised for.
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onConnected(cid);
            }
        });
    }

    @Override
    public void onRing(final int cid) {
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onRing(cid);
            }
        });
    }

    @Override
    public void onIncoming(final int cid) {
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onIncoming(cid);
            }
        });
    }

    @Override
    public void onEstablish(final int cid) {
        // Communication mode is set before recording and playout start, so audio begins in call
        // mode; onFinish puts it back to MODE_NORMAL.
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        ServiceManager.getMediaService().startAudioRecord();
        ServiceManager.getMediaService().startAudioPlayout();
        // Listeners are notified only after media is running, so onEstablish handlers can assume
        // audio is active.
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onEstablish(cid);
            }
        });
    }

    @Override
    public void onConflictError(final String conflictUrl) {
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onConflictError(conflictUrl);
            }
        });
    }

    @Override
    public void onFinish(final int cid, List<SipReasonInfo> reasonInfo, final FinishEventId finishEventId) {
        // Final copy of the parameter so the anonymous Function below can capture it; reasonInfo
        // must be non-null because the loop iterates it.
        final List<SipReasonInfo> reasonInfos = reasonInfo;
        CallHandler callHandler = mService.getCallHandler(cid);
        // The audio mode is reset even when no handler exists for the cid.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        // With no handler for this cid, no call log is stored, but the reason log, listener event
        // and media teardown still run.
        if (callHandler == null) {
            YLog.e("MultiCallService", "onFinish callHandler is null");
        } else {
            // The call log is read here, before releaseCallHandler at the end of the method drops
            // the handler.
            ServiceManager.getCallogService().insertCalllog(callHandler.getCalllog());
        }
        // Builds one "code,scheme,text;" entry per reason for the log. For example, a single
        // reason with code 200, scheme SIP and text OK gives "200,SIP,OK;", and an empty list
        // gives "".
        StringBuffer strbuf_SIP_reason = new StringBuffer();
        for (SipReasonInfo reason : reasonInfos) {
            strbuf_SIP_reason.append(reason.getCode());
            strbuf_SIP_reason.append(",");
            strbuf_SIP_reason.append(reason.getStrScheme());
            strbuf_SIP_reason.append(",");
            strbuf_SIP_reason.append(reason.getStrText());
            strbuf_SIP_reason.append(";");
        }
        YLog.i("MultiCallService", "MEETING_FINISHED " + strbuf_SIP_reason.toString() + ",finishEvent " + finishEventId);
        // Listeners are notified before media is stopped and the handler is released.
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onFinish(cid, reasonInfos, finishEventId);
            }
        });

        // Stops camera capture and every audio path, then closes the video recorders;
        // VideoRecorderManger.close also turns recording off.
        ServiceManager.getMediaService().stopCameraCapture();
        ServiceManager.getMediaService().stopAudioRecordAndPlay();
        ServiceManager.getMediaService().stopAudioPlayout();
        ServiceManager.getMediaService().stopAudioRecord();
        VideoRecorderManger.getInstance().close();
        // The handler is released last because the call log above was read from it.
        mService.releaseCallHandler(cid);

    }

    @Override
    public void onFaild(final int cid) {
        // A failed call gets the same media teardown and handler release as a finished one, but no
        // audio-mode reset, call log or recorder close.
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onFaild(cid);
            }
        });

        ServiceManager.getMediaService().stopCameraCapture();
        ServiceManager.getMediaService().stopAudioRecordAndPlay();
        ServiceManager.getMediaService().stopAudioPlayout();
        ServiceManager.getMediaService().stopAudioRecord();
        mService.releaseCallHandler(cid);
    }

    @Override
    public void onCallInfoChange(final int cid, final CallSession cs) {
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onCallInfoChange(cid, cs);
            }
        });
    }

    @Override
    public void onShareFinish() {
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onShareFinish();
            }
        });
    }

    @Override
    public void onNeedAuth() {
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onNeedAuth();
            }
        });
    }

    /**
     * Left empty; nothing is forwarded for this event.
     */
    @Override
    public void onCoopShareFinished() {

    }

    @Override
    public void onCoopShareEstablished() {
        mService.postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener listener) {
                listener.onCoopShareEstablished();
            }
        });
    }

    /**
     * The refer and upgrade callbacks do nothing in the plain dispatcher.
     * TransferMsgDispatchManager overrides the two refer callbacks while a transfer is in
     * progress.
     */
    @Override
    public void onMeetingReferFailed(int cid) {

    }

    @Override
    public void onMeetingReferSuccess(int cid) {

    }

    @Override
    public void onUpgradeConfFailed() {

    }

    @Override
    public void onUpgradeConfSuccess() {

    }

    @Override
    public void onAudioIncentiveId(int incentiveId) {

    }

    @Override
    public void onAudioSpeakerId(List<Integer> speakerIds) {

    }
}
