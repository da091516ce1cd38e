/*
 * Runs the call screen. initView registers call, conference and media listeners with the service
 * layer, then reads the call service status to choose the first state, placing the outgoing call
 * through makeCall when the status is -1. The StateManager singleton gets each lifecycle step
 * (enter, resume, pause, exit, release) and is sent key and orientation events. Listener callbacks
 * move to SvcTalkingState and keep the join-conference record in step with the session. The bundle
 * saved in onCreate goes to every state entered, and the listeners are removed in onDestroyView.
 */
package com.lanvilio.call;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vc.sdk.AvContentType;
import com.vc.sdk.ConferenceDescription;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.state.IViewProvider;
import com.lanvilio.call.state.IncomingState;
import com.lanvilio.call.state.StateManager;
import com.lanvilio.call.state.SvcTalkingState;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.call.view.AudioVideoLayer;
import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallConstance;
import com.lanvilio.ylservice.call.ICallService;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

/**
 * The getters below hand this fragment's views to the states bound to it through bindFragment.
 */
public class CallFragment extends YlCompatFragment implements IViewProvider {
    public static final String TAG = "CallFragment";

    private AudioVideoLayer mAudioVideoLayer;
    private VideoPagerView mSvcVideoPagerView;
    private com.lanvilio.call.view.VideoPagerView mVideoPagerView;
    private IDoubleVideoView mDoubleVideoView;
    private FrameLayout mOverLayer;
    private ScalableLayout mSmallVideoContainer;
    private View mLLShareScreen;
    private Handler mHandler;
    private ICallService mCallMgr;
    private StateManager mStateManager;
    private boolean onlyCheckCoop;
    private JoinConferenceRecord mJoinConferenceRecord;

    /**
     * Saved from onCreate so that every later enter call, including those from listener callbacks,
     * gets the same bundle; it is null on a first creation.
     */
    private Bundle mSavedInstanceState = null;

    private ICallListener mCallLsnr = new CallLsnrAdapter() {
        @Override
        public void onEstablish(int callId) {
            // Capture is started here only when the media service reports type 0.
            if (ServiceManager.getMediaService().getMediaType() == 0) {
                ServiceManager.getMediaService().startCapture();
            }
            // Entering the talking state happens before the record update, so a failure while
            // reading the intent record cannot keep the UI out of the talking state.
            mStateManager.enter(new SvcTalkingState().bindFragment(CallFragment.this), mSavedInstanceState);
            CallIntent callIntent = new CallIntent(mActivity.getIntent());
            // Read from the activity intent again on each establish, replacing any earlier record;
            // this is the only place the field is assigned.
            mJoinConferenceRecord = callIntent.getJoinConferenceRecord();
            if (mJoinConferenceRecord != null) {
                CallSession session = ServiceManager.getCallService().getSession();
                if (session != null) {
                    mJoinConferenceRecord.setDisplayName(session.getDisplayName());
                }
                ServiceManager.getCallService().addOrUpdateJoinConferenceRecord(mJoinConferenceRecord);
            }
        }
    };

    private IConferenceListener mConferenceLsnr = new ConferenceLsnrAdapter() {
        @Override
        public void onConferenceDescriptionChange(ConferenceDescription confDescription) {
            super.onConferenceDescriptionChange(confDescription);
            CallIntent callIntent = new CallIntent(mActivity.getIntent());
            if (mJoinConferenceRecord != null) {
                // The display name is overwritten with the conference subject, replacing the
                // session display name set in onEstablish.
                mJoinConferenceRecord.setDisplayName(ServiceManager.getCallService().getConfSubject());
                //更新会议号
                CallSession session = ServiceManager.getCallService().getSession();
                if (session != null) {
                    mJoinConferenceRecord.setId(session.getNumber());
                }
                ServiceManager.getCallService().addOrUpdateJoinConferenceRecord(mJoinConferenceRecord);
            }
        }
    };

    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        @Override
        public void onAudioStart() {
            // This can enter SvcTalkingState a second time after onEstablish when video
            // subscription is supported.
            if (ServiceManager.getCallService().supportVideoSubscribe()) {
                mStateManager.enter(new SvcTalkingState().bindFragment(CallFragment.this), mSavedInstanceState);
            }
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onOpenCameraFailed() {
            // Posted through mHandler so the toast runs on the looper of the thread that ran
            // initView, not on the callback's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast(AppWrapper.getApp(), R.string.tk_camera_permission_notice);
                }
            });
        }
    };

    public AudioVideoLayer getAudioVideoLayer() {
        return mAudioVideoLayer;
    }

    public View getSharingView() {
        return mLLShareScreen;
    }

    public com.lanvilio.call.view.VideoPagerView getVideoPagerView() {
        return mVideoPagerView;
    }

    public VideoPagerView getSvcVideoPagerView() {
        return mSvcVideoPagerView;
    }

    public IDoubleVideoView getDoubleVideoView() {
        return mDoubleVideoView;
    }

    public ScalableLayout getSmallVideoContainer() {
        return mSmallVideoContainer;
    }

    public FrameLayout getOverlayerLayout() {
        return mOverLayer;
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.tk_svc_talking_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mStateManager is null until initView runs, so a save before then writes only the base
        // state.
        if (mStateManager != null) {
            mStateManager.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void initView(View view) {
        mAudioVideoLayer = (AudioVideoLayer) findViewById(R.id.audioVideoLayer);
        mSvcVideoPagerView = (VideoPagerView) findViewById(R.id.videoPager);
        mOverLayer = (FrameLayout) findViewById(R.id.screen_overlay);
        mLLShareScreen = findViewById(R.id.ll_screenShare);
        mHandler = new Handler();
        mCallMgr = ServiceManager.getCallService();
        // Registered here and removed in onDestroyView; the listeners use mStateManager, which is
        // assigned a few lines later.
        mCallMgr.addCallListener(mCallLsnr);
        mCallMgr.addConferenceListener(mConferenceLsnr);
        ServiceManager.getMediaService().addMediaListener(mMediaListener);

        mStateManager = StateManager.getInstance();
        // Status values other than -1, 1, 5, 3 and 4 enter no state.
        switch (ServiceManager.getCallService().getStatus()) {
            case -1:
                // makeCall runs before IncomingState is entered, and the status is read again
                // afterwards. If it is still -1, the call is hung up and the hangup fragment is
                // shown.
                makeCall();
                mStateManager.enter(new IncomingState().bindFragment(this), mSavedInstanceState);
                //这时候可以判断本地呼叫已结束，直接挂断退出。
                if (ServiceManager.getCallService().getStatus() == -1) {
                    ToastUtil.toast(AppWrapper.getApp(), R.string.reason_remote_hangup);
                    YLog.e(TAG, "finish when state is STATE_UNKNOWN");
                    ServiceManager.getCallService().hangup(CallConstance.REASON_UNKNOW);
                    ((CallActivity) getActivity()).showHangupFragment();
                }
                break;
            case 1:
            case 5:
                mStateManager.enter(new IncomingState().bindFragment(this), mSavedInstanceState);
                break;
            case 3:
                mStateManager.enter(new SvcTalkingState().bindFragment(this), mSavedInstanceState);
                break;
            case 4:
                // No hangup is sent here; the fragment only reports and switches to the hangup
                // screen.
                ToastUtil.toast(AppWrapper.getApp(), R.string.reason_remote_hangup);
                YLog.e(TAG, "finish when state is STATE_FINISHED");
                ((CallActivity) getActivity()).showHangupFragment();
                break;
        }

    }

    /**
     * Returns a listener that logs the same analytics event on every switch, whatever isSwitch is.
     */
    private IDoubleVideoView.OnWindowSwitch getOnWindowSwitch() {
        return new IDoubleVideoView.OnWindowSwitch() {
            @Override
            public void onWindowSwitch(boolean isSwitch) {
                AnalyticsManager.onEvent(getContext(), "Meeting_Other_SwitchView");
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires initView to have run, since mStateManager is assigned there.
        mStateManager.resume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mStateManager.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed first so no callback reaches a state manager that has already been
        // exited and released; exit runs before release.
        mCallMgr.removeCallListener(mCallLsnr);
        mCallMgr.removeConferenceListener(mConferenceLsnr);
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
        mStateManager.exit();
        mStateManager.release();
    }

    /**
     * Key handling is left entirely to the current state, through the state manager.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return mStateManager.performKeyEvent(v, keyCode, event);
    }


    /**
     * Maps the intent's call type to one service call. TYPE_INCOMING succeeds without any call,
     * and an unlisted type keeps the fresh CallResult, so its default isSuccess value decides what
     * happens.
     */
    private void makeCall() {
        CallResult result = new CallResult();

        CallIntent intent = new CallIntent(mActivity.getIntent());
        int callType = intent.getCallType();
        switch (callType) {
            case CallIntent.TYPE_DAIL:
                result = ServiceManager.getCallService().dial(intent.getNumber(), intent.getEnableVideo(), intent.getProtocal());
                break;
            case CallIntent.TYPE_CREATE_CONFERENCE:
                result = ServiceManager.getCallService().createConference();
                break;
            case CallIntent.TYPE_JOIN_CONFERENCE_BY_SCHEDULE:
                result = ServiceManager.getCallService().joinConference(intent.getNumber(), intent.getServer(), intent.getProxy(), intent.getEntity(), intent.getEnableVideo(), 0);
                break;
            case CallIntent.TYPE_INCOMING:
                result = new CallResult();
                result.setSuccess(true);
                break;
            case CallIntent.TYPE_DIRECT_JOIN_CONFERENCE:
                result = joinConference(intent);
                break;
            case CallIntent.TYPE_RECALL:
                result = ServiceManager.getCallService().recall(intent.getNumber(), intent.getUri(), intent.getEnableVideo());
                break;
            case CallIntent.TYPE_HTTP_DIRECT_DIAL:
                // Audio only unless the intent enables video, the same mapping joinConference
                // uses.
                AvContentType contentType = AvContentType.AV_ONLY_AUDIO;
                if (intent.getEnableVideo()) {
                    contentType = AvContentType.AV_VIDEO_AUDIO;
                }
                result = ServiceManager.getCallService().joinConference(intent.getNumber(), intent.getEntity(), intent.getDisplayName(), intent.getServer(), intent.getProxy(), intent.getParty(), contentType);
                break;
        }
        // On failure, the message for the biz code is shown, or the default call error if none
        // exists, and the hangup is posted to run 3000 ms later instead of at once.
        if (!result.isSuccess()) {
            String errorMsg = ErrorUtils.getErrorMessage(result.getBizCode());
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.toast(AppWrapper.getApp(), errorMsg);
            } else {
                ToastUtil.toast(AppWrapper.getApp(), R.string.err_default_call);
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceManager.getCallService().hangup(CallConstance.REASON_UNKNOW);
                }
            }, 3000);
        }
    }

    /**
     * A registered join dials the intent number directly. Otherwise the record's id is parsed for
     * an entry prefix, which becomes a subdomain of the record's server address.
     */
    private CallResult joinConference(CallIntent intent) {
        CallResult result;
        JoinConferenceRecord record = intent.getJoinConferenceRecord();
        if (record.isRegedJoin()) {
            result = ServiceManager.getCallService().dial(intent.getNumber(), intent.getEnableVideo(), intent.getProtocal());
        } else {
            String confId = record.getId();
            String proxy = "";
            String entry = "";

            // 若会议号中包含*：*前为entry，*后为会议号
            if (confId.contains("*")) {
                String[] split = confId.split("\\*");
                if (split.length > 1) {
                    entry = split[0];
                    confId = split[1];
                } else if (split.length > 0) {
                    confId = split[0];
                }
            }
            if (!TextUtils.isEmpty(entry)) {
                String address = entry + "." + record.getServerAddress();
                // This changes the record object obtained from the intent, not a separate copy
                // made here.
                record.setServerAddress(address);
            }
            // TextUtils.isEmpty also accepts null, so a missing proxy becomes an empty string.
            if (!TextUtils.isEmpty(record.getProxyAddress())) {
                proxy = record.getProxyAddress();
            }

            AvContentType contentType = AvContentType.AV_ONLY_AUDIO;
            if (intent.getEnableVideo()) {
                contentType = AvContentType.AV_VIDEO_AUDIO;
            }

            // The entry goes in the position that the HTTP direct dial case fills with the
            // intent's party.
            result = ServiceManager.getCallService().joinConference(confId, record.getPassword(), record.getNickName(), record.getServerAddress(), proxy, entry, contentType);
        }
        return result;
    }


    @Override
    protected void onScreenOrientationChanged(int screenOrientation) {
        // The orientation can change before initView assigns the state manager, and then it is
        // only logged.
        if (mStateManager != null) {
            mStateManager.performScreenOrientationChanged(screenOrientation);
        } else {
            YLog.e(TAG, "onScreenOrientationChanged: mStateManager is null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YLog.i(TAG, "VideoPagerView release");
        // Released only when the view has been set.
        if (mVideoPagerView != null) {
            mVideoPagerView.release();
        }

    }
}
