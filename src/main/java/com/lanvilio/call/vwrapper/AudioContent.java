/*
 * Shows the audio call info panel (header picture, title, subtitle and waiting icon) inside the
 * fragment's audio/video layer. init inflates the layout, fills in the session name and number at
 * once when it can, and registers call and conference listeners; destory must be called to remove
 * them again. Each listener event and each media type switch ends in update(), which triggers
 * mUpdateCallInfoTask. That task cancels the previous lookup and starts match(), a background job
 * that picks a MatchResult type from the conference state, the own member's role and hold state,
 * the media type and a contact lookup. The callback then sets the panel's views by that type.
 */
package com.lanvilio.call.vwrapper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceView;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.thread.ThrottleTask;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.CallFragment;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.utils.RemoteInfoMatcher;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.call.CallUtils;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

public class AudioContent extends AbsViewWrapper {

    private Context mContext;
    private CircleImageView mHeaderView;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private ViewGroup mRootView;
    private ViewGroup mContentView;

    private AppCompatImageView mWaitingIconView;

    @Override
    public void init(CallFragment fragment, AbsTalkingState state, Bundle savedInstanceState) {
        super.init(fragment, state, savedInstanceState);
        // The layout is inflated with attachToRoot true, so its views become children of mRootView
        // and the findViewById calls below find them there.
        mContext = mFragment.getActivity();
        mRootView = mFragment.getAudioVideoLayer();
        LayoutInflater.from(mContext).inflate(R.layout.tk_audio_content, mRootView, true);
        mContentView = mRootView.findViewById(R.id.audio_content);
        mHeaderView = mRootView.findViewById(R.id.audio_header);
        mWaitingIconView = mRootView.findViewById(R.id.waiting_icon);
        mTitleView = mRootView.findViewById(R.id.audio_title);
        mSubTitleView = mRootView.findViewById(R.id.audio_sub_title);
        // These registrations stay active until destory removes them, so init and destory must be
        // called as a pair.
        ServiceManager.getCallService().addCallListener(callListener);
        ServiceManager.getCallService().addConferenceListener(conferenceListener);

        CallSession callSession = ServiceManager.getCallService().getSession();
        // When media type equals 1, the session's raw name and number are shown right away, before
        // the background match replaces them. The header shows the conference icon if a conference
        // is running, otherwise the contact service's header for a null contact.
        if (callSession != null && ServiceManager.getMediaService().getMediaType() == 1) {
            updateText(callSession.getDisplayName(), callSession.getNumber());
            updateHeader(ServiceManager.getCallService().conferenceIsInitialized(), null);
        }
        update();
    }

    @Override
    public void destory() {
        super.destory();
        ServiceManager.getCallService().removeCallListener(callListener);
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
    }

    /**
     * Work behind update(): it reads the current session and starts a match whose result decides
     * what the panel shows.
     */
    private ThrottleTask mUpdateCallInfoTask = new ThrottleTask<>(new Runnable() {
        @Override
        public void run() {

            CallSession callSession = ServiceManager.getCallService().getSession();
            // With no session there is nothing to match, so the panel keeps whatever it showed
            // before.
            if (callSession == null) {
                YLog.e("CallFragment", "updateInfomationPanel CallSession is null !");
                return;
            }

            // Only the newest lookup is wanted, so the previous task is cancelled first;
            // cancel(true) may also interrupt its worker thread.
            if (mMatchTask != null) {
                mMatchTask.cancel(true);
            }

            // The fragment's releasable goes with the callback, so match's finish skips onSuccess
            // once the fragment has been released.
            mMatchTask = match(callSession.getDisplayName(), callSession.getNumber(), new CallBack<MatchResult, Void>(mFragment.getReleasable()) {
                @Override
                public void onSuccess(MatchResult result) {

                    YLog.i("CallFragment", "match result : " + result);

                    switch (result.getType()) {
                        // Only the container is hidden; the children keep their visibility, so a
                        // later visible result shows whatever they last had.
                        case MatchResult.TYPE_HIDE: {
                            mContentView.setVisibility(View.GONE);
                            break;
                        }
                        // The contact may be null when no stored contact matched, in which case
                        // the contact service sets a default header.
                        case MatchResult.TYPE_CONTACT: {
                            mContentView.setVisibility(View.VISIBLE);
                            mWaitingIconView.setVisibility(View.GONE);
                            updateText(result.getName(), result.getNumber());
                            updateHeader(false, result.getContact());
                            break;
                        }
                        case MatchResult.TYPE_CONFERENCE: {
                            mContentView.setVisibility(View.VISIBLE);
                            mWaitingIconView.setVisibility(View.GONE);
                            updateText(result.getName(), result.getNumber());
                            updateHeader(true, null);
                            break;
                        }
                        // Hold and waiting show a gray tip instead of name and number and hide the
                        // header. Only updateHeader makes the header visible again, and in the
                        // contact case only when the contact service exists.
                        case MatchResult.TYPE_HOLDON: {
                            mContentView.setVisibility(View.VISIBLE);
                            mWaitingIconView.setVisibility(View.VISIBLE);
                            mHeaderView.setVisibility(View.GONE);
                            mTitleView.setVisibility(View.VISIBLE);
                            mSubTitleView.setVisibility(View.GONE);
                            mTitleView.setText(R.string.tk_waiting_for_holdon);
                            mTitleView.setTextColor(AppWrapper.getResources().getColor(R.color.subtitle_tip_gray));
                            break;
                        }
                        case MatchResult.TYPE_WAITING: {
                            mContentView.setVisibility(View.VISIBLE);
                            mWaitingIconView.setVisibility(View.VISIBLE);
                            mHeaderView.setVisibility(View.GONE);
                            mTitleView.setVisibility(View.VISIBLE);
                            mSubTitleView.setVisibility(View.GONE);
                            mTitleView.setText(R.string.tk_waiting_for_castviewer);
                            mTitleView.setTextColor(AppWrapper.getResources().getColor(R.color.subtitle_tip_gray));
                            break;
                        }
                        // A result with no type set keeps type 0 and changes nothing. This happens
                        // when the own member info is missing.
                        default:
                            break;
                    }

                }
            });
        }
    });

    /**
     * Public way to redo the match, for example after the caller's name or number has changed.
     */
    public void updateNameAndNumber() {
        update();
    }

    @Override
    public void switchMediaType(int mediaType) {
        // mContentView is null until init has run, so a media switch before init is ignored.
        if (mContentView == null) {
            return;
        }
        update();
    }

    /**
     * Fills the panel synchronously when a call is established, so something is shown before the
     * background match result arrives. In a conference the title is the translated conference
     * subject and the subtitle the conference number. A plain call shows the session's display
     * name and number and leaves the header as it is.
     */
    private void setDefaultInfo() {
        // media type 0 hides the audio info panel
        boolean hideInfo = ServiceManager.getMediaService().getMediaType() == 0;
        if (ServiceManager.getCallService().conferenceIsInitialized()) {
            if (hideInfo) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                String title = RemoteInfoMatcher.confSubjctI18n(ServiceManager.getCallService().getConfSubject());
                updateHeader(true, null);
                updateText(title, ServiceManager.getCallService().getConfNumber());
            }
        } else {
            if (hideInfo) {
                mContentView.setVisibility(View.GONE);
            } else {
                CallSession callSession = ServiceManager.getCallService().getSession();
                if (callSession == null) {
                    YLog.i("CallFragment", "setDefaultInfo error CallSession is null! ");
                    // Returning here leaves the container's visibility unchanged.
                    return;
                }
                mContentView.setVisibility(View.VISIBLE);
                updateText(callSession.getDisplayName(), callSession.getNumber());
            }
        }
    }


    private void update() {
        mUpdateCallInfoTask.trigger();
    }

    /**
     * For a conference, any earlier image is cleared and the primary background and conference
     * icon are set. Otherwise the header is delegated to the contacts module service looked up by
     * its router path; if that service is absent, the header's visibility and image stay as they
     * were.
     */
    private void updateHeader(boolean isConf, Contact contact) {
        if (isConf) {
            mHeaderView.setImageBitmap(null);
            mHeaderView.setBackground(AppWrapper.getResources().getDrawable(R.drawable.contact_bg_header_priamry));
            mHeaderView.setImageResource(R.drawable.tk_icon_conference_header);
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            IContactService service = (IContactService) ModuleManager.getService("/ylcontacts/service");
            if (service != null) {
                mHeaderView.setVisibility(View.VISIBLE);
                service.setHeaderIcon(contact, mHeaderView);
            }
        }
    }

    /**
     * The title color is reset to white here because the hold and waiting cases set it to gray,
     * and both text views are made visible again after those cases hid the subtitle.
     */
    private void updateText(String title, String subtitle) {
        mTitleView.setText(title);
        mTitleView.setTextColor(AppWrapper.getResources().getColor(R.color.text_white));
        mSubTitleView.setText(subtitle);
        mTitleView.setVisibility(View.VISIBLE);
        mSubTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * onEstablish first fills the default info synchronously and then asks for a match, whose
     * result can override it.
     */
    private ICallListener callListener = new CallLsnrAdapter() {
        @Override
        public void onCallInfoChange(int callId, CallSession callSession) {
            update();
        }

        @Override
        public void onEstablish(int callId) {
            setDefaultInfo();
            update();
        }
    };

    /**
     * Description, view and member events can change the subject, the own role or hold state, or
     * the member counts that match() reads, so each one recomputes the panel.
     */
    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onConferenceDescriptionChange(ConferenceDescription conferenceDescription) {
            update();
        }

        @Override
        public void onConferenceViewChange(ConferenceView conferenceView) {
            update();
        }

        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> attendees) {
            update();
        }

        @Override
        public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {
            update();
        }
    };

    /**
     * The last match started from mUpdateCallInfoTask, kept so the next run can cancel it.
     */
    private AsyncTask mMatchTask;

    /**
     * Decides on a worker thread what the panel should show. In a conference the result is HIDE,
     * CONFERENCE, HOLDON or WAITING, chosen by the own role and hold state, member counts,
     * subscribe support and media type. Outside a conference it is CONTACT when media type equals
     * 1, otherwise HIDE. If the own member info is missing, the result keeps type 0. The returned
     * task can be cancelled, and finish passes the result to the callback.
     */
    public static AsyncTask match(String nickName, String number, CallBack<MatchResult, Void> callBack) {

        AsyncTask task = ThreadPool.post(new Job<MatchResult>("ContactNameMatch") {

            // The captured parameter must stay effectively final, so a mutable copy is kept here,
            // which the company prefix below can rewrite.
            private String prvNumber = number;

            @Override
            public MatchResult run() {

                MatchResult result = new MatchResult();
                CallSession callSession = ServiceManager.getCallService().getSession();

                // The number is stored before any company prefix is added, so the subtitle shows
                // the unprefixed number even when the lookup used the prefixed one.
                result.setNumber(prvNumber);

                boolean isSupportSubscribe = ServiceManager.getCallService().supportVideoSubscribe();
                boolean hideInfo = ServiceManager.getMediaService().getMediaType() == 0;

                if (ServiceManager.getCallService().conferenceIsInitialized()) {
                    RoomMember myInfo = ServiceManager.getCallService().curGetInfo();

                    if (myInfo == null) {
                        YLog.e("CallFragment", "myInfo is null!");
                        return result;
                    }

                    if (PermissionRole.CAST_VIEWER.equals(myInfo.getPermissionRole())) {

                        // Counts only members who can actually be seen: not cast viewers, not on
                        // hold, in the meeting and not dialing in or out. For example, a host in
                        // the meeting, one member on hold and another cast viewer give a count of
                        // 1, so the result is HIDE.
                        List<RoomMember> memberList = ServiceManager.getCallService().syncGetConfMemberList();
                        int effectiveMemberCount = 0;
                        for (RoomMember member : memberList) {
                            if (member != null && !PermissionRole.CAST_VIEWER.equals(member.getPermissionRole())) {
                                if (!member.isHoldOn() && member.inMeeting() && !member.isDialingIn() && !member.isDialingOut()) {
                                    effectiveMemberCount++;
                                }
                            }
                        }

                        if (effectiveMemberCount == 0) {
                            // With no visible member, a viewer that supports subscription sees the
                            // waiting tip. Without subscription support, the fallback is the
                            // conference subject, or HIDE when media type is 0.
                            if (isSupportSubscribe) {//观摩端在等待主持人　显示为等待主持人中
                                result.setType(MatchResult.TYPE_WAITING);
                            } else {
                                if (hideInfo) {
                                    result.setType(MatchResult.TYPE_HIDE);
                                } else {
                                    result.setType(MatchResult.TYPE_CONFERENCE);
                                    result.setName(RemoteInfoMatcher.confSubjctI18n(ServiceManager.getCallService().getConfSubject()));
                                }
                            }
                        } else {
                            result.setType(MatchResult.TYPE_HIDE);
                        }
                    }else {

                        //本地hold状态　显示为hold中
                        if (myInfo.isHoldOn()) {
                            if (isSupportSubscribe) {
                                result.setType(MatchResult.TYPE_HOLDON);
                            } else {
                                if (hideInfo) {
                                    result.setType(MatchResult.TYPE_HIDE);
                                } else {
                                    result.setType(MatchResult.TYPE_CONFERENCE);
                                    result.setName(RemoteInfoMatcher.confSubjctI18n(ServiceManager.getCallService().getConfSubject()));
                                }
                            }
                        } else {
                            if (hideInfo) {
                                result.setType(MatchResult.TYPE_HIDE);
                            } else {
                                result.setType(MatchResult.TYPE_CONFERENCE);
                                result.setName(RemoteInfoMatcher.confSubjctI18n(ServiceManager.getCallService().getConfSubject()));
                            }
                        }
                    }
                } else {
                    // The company prefix is added only when the call's local domain is non-empty
                    // and differs from the account's domain, and the remote domain is not an IP.
                    // For example, company id "123" and number "8001" make the lookup number
                    // "123*8001".
                    AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
                    if (ServiceManager.getMediaService().getMediaType() == 1) {
                        if (callSession != null && accountSession != null) {
                            String localDomain = callSession.getLocalDomain();
                            if (!TextUtils.isEmpty(localDomain) && !localDomain.equals(accountSession.getYtmsDomain())
                                    && !CallUtils.isIp(callSession.getRemoteDomain())) {
                                String compId = CallUtils.getCompanyId(callSession.getLocalDomain());
                                if (!TextUtils.isEmpty(compId)) {
                                    prvNumber = compId + "*" + prvNumber;
                                }
                            }
                        }

                        Contact information = ServiceManager.getContactService().syncFindNodeByNumber(prvNumber);

                        // Both branches give TYPE_CONTACT; they differ only in whether a stored
                        // contact supplies the name and header.
                        if (information != null) {
                            result.setType(MatchResult.TYPE_CONTACT);
                            result.setName(information.getName().getValue());
                            result.setContact(information);
                        } else {
                            // When no contact is found the nickname is shown with a default
                            // header.
                            result.setType(MatchResult.TYPE_CONTACT);
                            result.setName(nickName);
                        }
                    } else {
                        result.setType(MatchResult.TYPE_HIDE);
                    }
                }

                return result;
            }

            @Override
            public void finish(MatchResult result) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || !callBack.getReleasable().isRelease()) {
                        callBack.onSuccess(result);
                    }
                }
            }
        });
        return task;
    }

    /**
     * Outcome of match(). A type left unset stays 0, which matches none of the constants, so the
     * callback's switch changes nothing for it.
     */
    public static class MatchResult {

        public static final int TYPE_CONTACT = 1;
        public static final int TYPE_CONFERENCE = 2;
        public static final int TYPE_HOLDON = 3;
        public static final int TYPE_WAITING = 4;
        public static final int TYPE_HIDE = -1;
        private String name;
        private String number;
        private int type;
        private Contact contact;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Contact getContact() {
            return contact;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }

        @Override
        public String toString() {
            return "MatchResult{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", number='" + number + '\'' +
                    '}';
        }
    }
}
