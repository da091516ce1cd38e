/*
 * Runs the call-events side of upgrading an existing call to a conference. The first call is the
 * one already running, and the second is placed by TransferUtils. When the second call
 * establishes, transfer() is tried, and the outcome comes back through onMeetingReferSuccess or
 * onMeetingReferFailed on the first call's cid. Two main-thread timeouts guard the process.
 * mEstablishTimeOut, started in the constructor, fires if the second call has not established
 * after 12 s. mTransferTimeOutTask, started after a successful transfer(), fires if no refer
 * result has arrived after 16 s. Each path ends by giving the surviving call a plain
 * MsgDispatchManager and reporting onUpgradeConfSuccess or onUpgradeConfFailed.
 */
package com.lanvilio.ylservice.call;

import android.os.Handler;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.CallHandler;
import com.lanvilio.ylservice.call.impl.TransferUtils;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.utils.Function;

import java.util.List;

public class TransferMsgDispatchManager extends MsgDispatchManager {

    private TransferUtils mTransferUtils;
    private Handler mMainHandler;
    /**
     * Set by either refer callback; mTransferTimeOutTask checks it so a late timeout does nothing
     * after a result.
     */
    private boolean mHasResult = false;
    /**
     * Set once the second call establishes; mEstablishTimeOut checks it so it acts only on a
     * second call that never came up.
     */
    private boolean mCallEstablish = false;
    // Gives up the transfer when no refer result has arrived in time
    private Runnable mTransferTimeOutTask = new Runnable() {
        @Override
        public void run() {
            if (mHasResult) {
                return;
            }
            mService.postCallEvent((new Function<ICallListener>() {
                @Override
                public void doSomething(ICallListener listener) {
                    // Both calls are hung up with the refer-to-meeting reason from inside the
                    // posted Function, before listeners get onUpgradeConfFailed.
                    mTransferUtils.getSecondCallHandler().hangup(CallConstance.REASON_HANGUPBYREFERTOMEETING);
                    mTransferUtils.getFirstCallHandler().hangup(CallConstance.REASON_HANGUPBYREFERTOMEETING);
                    listener.onUpgradeConfFailed();
                }
            }));
        }
    };
    // Gives up when the second call has not been established in time
    private Runnable mEstablishTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mCallEstablish) {
                return;
            }
            mService.postCallEvent(new Function<ICallListener>() {
                @Override
                public void doSomething(ICallListener listener) {
                    // Drops the second call's handler and gives the first call a plain dispatcher
                    // again, so its later events no longer go through this transfer logic.
                    mService.releaseCallHandler(mTransferUtils.getSecondCallHandler().getCid());
                    mTransferUtils.getFirstCallHandler().setMsgDispatch(new MsgDispatchManager(mService));
                    listener.onUpgradeConfFailed();
                }
            });
        }
    };

    public TransferMsgDispatchManager(MultiCallService s, TransferUtils tu) {
        super(s);
        mTransferUtils = tu;
        // Handler() binds to the Looper of the constructing thread, so this object must be created
        // on a thread that has one; both timeouts run there.
        mMainHandler = new Handler();
        // Starts the 12 s establish timeout as soon as the transfer dispatcher is created.
        mMainHandler.postDelayed(mEstablishTimeOut, 12000);
    }

    @Override
    public void onEstablish(int cid) {
        // The first call establishing is handled like any call; the base class sets audio mode and
        // starts media.
        if (cid == mTransferUtils.getFirstCallHandler().getCid()) {
            YLog.e("MultiCallService", "transfer onFirstSession establish");
            super.onEstablish(cid);
        } else {
            YLog.i("MultiCallService", "transfer onSecondSession establish");
            mCallEstablish =true;
            // Only the second call's establish triggers the transfer. On success, the first call
            // is marked as transferring and the 16 s refer-result timeout starts.
            boolean success = mTransferUtils.transfer();
            if (success) {
                ((CallHandler) mTransferUtils.getFirstCallHandler()).setTranfering(true);
                mMainHandler.postDelayed(mTransferTimeOutTask, 16000);
            } else {
                YLog.i("MultiCallService", "hangup by transferToCall failed ");
                // If transfer() fails, the second call is hung up and released at once and the
                // upgrade is reported as failed; the first call keeps this dispatcher.
                mTransferUtils.getSecondCallHandler().hangup(405105);
                mService.releaseCallHandler(mTransferUtils.getSecondCallHandler().getCid());
                mService.postCallEvent(new Function<ICallListener>() {
                    @Override
                    public void doSomething(ICallListener listener) {
                        listener.onUpgradeConfFailed();
                    }
                });
            }
        }
    }

    @Override
    public void onFaild(int cid) {
        if (cid == mTransferUtils.getFirstCallHandler().getCid()) {
            YLog.i("MultiCallService", "transfer onFirstSessionFaild");
            // The base handling stops media and releases the first call's handler, and then the
            // second call is hung up, since the transfer cannot go on without the first call.
            super.onFaild(cid);
            mTransferUtils.getSecondCallHandler().hangup(CallConstance.REASON_HANGUPBYREFERTOMEETING);
        } else {
            // A failing second call is released, and the first call reverts to a plain dispatcher.
            // The establish timeout is run now instead of later, so an unestablished call reports
            // onUpgradeConfFailed at once.
            mMainHandler.removeCallbacks(mEstablishTimeOut);
            mEstablishTimeOut.run();
            mService.releaseCallHandler(cid);
            mTransferUtils.getFirstCallHandler().setMsgDispatch(new MsgDispatchManager(mService));
        }
    }

    @Override
    public void onFinish(final int cid, List<SipReasonInfo> reasonInfo, final FinishEventId finishEventId) {
        if (cid == mTransferUtils.getFirstCallHandler().getCid()) {
            YLog.i("MultiCallService", "transfer onFirstSessionFinish");
            // As in onFaild, the first call ending takes the second call down with it after the
            // base class has logged and released the first call.
            super.onFinish(cid, reasonInfo, finishEventId);
            mTransferUtils.getSecondCallHandler().hangup(CallConstance.REASON_HANGUPBYREFERTOMEETING);
        } else {
            // A finished second call is treated like a failed one: the pending timeout is
            // cancelled and run at once, and the first call returns to a plain dispatcher.
            mMainHandler.removeCallbacks(mEstablishTimeOut);
            mEstablishTimeOut.run();
            mService.releaseCallHandler(cid);
            mTransferUtils.getFirstCallHandler().setMsgDispatch(new MsgDispatchManager(mService));
        }
    }

    @Override
    public void onMeetingReferFailed(int cid) {
        YLog.i("MultiCallService", "onMeetingReferFailed " + cid);
        // Set before the cid check, so even a result for another cid stops mTransferTimeOutTask
        // from acting.
        mHasResult = true;
        if (cid == mTransferUtils.getFirstCallHandler().getCid()) {
            YLog.i("MultiCallService", "transfer onFirstReferFailed");
            // A failed refer on the first call ends the second call, keeps the first with a plain
            // dispatcher, reports failure, and cancels the refer timeout.
            mTransferUtils.getSecondCallHandler().hangup(CallConstance.REASON_HANGUPBYREFERTOMEETING);
            mService.releaseCallHandler(mTransferUtils.getSecondCallHandler().getCid());
            mTransferUtils.getFirstCallHandler().setMsgDispatch(new MsgDispatchManager(mService));
            mService.postCallEvent(new Function<ICallListener>() {
                @Override
                public void doSomething(ICallListener listener) {
                    listener.onUpgradeConfFailed();
                }
            });
            mMainHandler.removeCallbacks(mTransferTimeOutTask);
        } else {
            YLog.e("MultiCallService", "onMeetingReferFailed cid " + cid);
        }
    }

    @Override
    public void onMeetingReferSuccess(int cid) {
        YLog.i("MultiCallService", "onMeetingReferSuccess " + cid);
        mHasResult = true;
        if (cid == mTransferUtils.getFirstCallHandler().getCid()) {
            ((CallService)ServiceManager.getCallService()).changeCall(mTransferUtils.getSecondCallHandler().getCid());
            mService.postCallEvent(new Function<ICallListener>() {
                @Override
                public void doSomething(ICallListener listener) {
                    listener.onUpgradeConfSuccess();
                }
            });
            mMainHandler.removeCallbacks(mTransferTimeOutTask);
            // The second call takes a plain dispatcher for the rest of its life. The first call is
            // released and given an EmptyMsgDispatch in place of this dispatcher.
            mTransferUtils.getSecondCallHandler().setMsgDispatch(new MsgDispatchManager(mService));

            mService.releaseCallHandler(mTransferUtils.getFirstCallHandler().getCid());
            mTransferUtils.getFirstCallHandler().setMsgDispatch(new EmptyMsgDispatch());
        } else {
            YLog.e("MultiCallService", "err onMeetingReferSuccess cid " + cid);
        }
    }
}
