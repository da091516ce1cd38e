/*
 * Resolves the display name and kind of a call's remote party in a job posted to ThreadPool, then
 * hands a MatchResult to a callback. The job's run checks first for an initialized conference and
 * names the result from the conference subject. Otherwise it may prefix the number with a company
 * id, looks the number up in the contact service, and falls back to the supplied name. finish
 * passes the result on unless the callback reports itself released. confSubjctI18n repeats the
 * subject rewriting for callers outside the job.
 */
package com.lanvilio.call.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.call.CallUtils;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.yltalk.R;

public class RemoteInfoMatcher {

    /**
     * Returns the AsyncTask from ThreadPool.post so the caller can hold it. callBack may be null,
     * in which case the lookup still runs but its result goes nowhere.
     */
    public static AsyncTask match(final String name, final String number, final CallBack<MatchResult, Void> callBack) {
        return ThreadPool.post(new Job<MatchResult>("ContactNameMatch") {
            // Working copy of number, because run may rewrite it with a company prefix. The result
            // keeps the original number, which is set just before any rewrite.
            private String prvNumber = number;

            @Override
            public MatchResult run() {
                MatchResult result = new MatchResult();
                result.setNumber(prvNumber);
                //先判断是否为会议
                if (ServiceManager.getCallService().conferenceIsInitialized()) {
                    result.setType(MatchResult.TYPE_CONFERENCE);
                    String confSubject = ServiceManager.getCallService().getConfSubject();
                    int confIndex1 = confSubject.indexOf("'s video conference");
                    int confIndex2 = confSubject.indexOf("'s Cloud Meeting Room");
                    // The marker must sit at index 2 or later, so the text before it has at least
                    // two characters. "Al's video conference" gives index 2 and the prefix "Al",
                    // while "A's video conference" gives index 1 and leaves the subject unchanged.
                    // The prefix is formatted into a localized title.
                    if (confIndex1 > 1){
                        confSubject = AppWrapper.getString(R.string.calllog_default_video_meetting_title,confSubject.substring(0,confIndex1));
                    }else if (confIndex2 > 1){
                        confSubject = AppWrapper.getString(R.string.calllog_default_vmr_title,confSubject.substring(0,confIndex2));
                    }else{
                        // The caller-supplied name is searched only when the subject has neither
                        // marker, and only for the video conference marker.
                        confIndex1 = name.indexOf("'s video conference");
                        if (confIndex1 > 1){
                            confSubject = AppWrapper.getString(R.string.calllog_default_video_meetting_title,name.substring(0,confIndex1));
                        }
                    }
                    // An empty or null subject falls back to the supplied name.
                    if (TextUtils.isEmpty(confSubject)) {
                        result.setName(name);
                    } else {
                        result.setName(confSubject);
                    }

                    return result;
                }
                AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
                CallSession callSession = null;
                // A NullPointerException from getSession is treated as having no session, so the
                // number stays unprefixed.
                try {
                    callSession = ServiceManager.getCallService().getSession();
                } catch (NullPointerException e) {
                }
                if (callSession!= null && accountSession != null) {
                    String localDomain = callSession.getLocalDomain();
                    // The prefix is added only when the local domain is non-empty and differs from
                    // the account's ytms domain, and the remote domain is not an IP address. For
                    // example, companyId "123" and number "8001" give "123*8001".
                    if (!TextUtils.isEmpty(localDomain) && !localDomain.equals(accountSession.getYtmsDomain())) {
                        String ytmsDomain =  callSession.getRemoteDomain();
                        if (!CallUtils.isIp(ytmsDomain)) {
                            String companyId = CallUtils.getCompanyId(callSession.getLocalDomain());
                            if (!TextUtils.isEmpty(companyId)) {
                                prvNumber = companyId + "*" + prvNumber;
                            }
                        }
                    }
                }
                // The lookup uses the possibly prefixed number. No match yields TYPE_OTHER with
                // the supplied name; a match yields TYPE_CONTACT with the contact's name and the
                // Contact itself.
                Contact contact = ServiceManager.getContactService().syncFindNodeByNumber(prvNumber);
                if (contact == null) {
                    result.setName(name);
                    result.setType(MatchResult.TYPE_OTHER);
                } else {
                    result.setType(MatchResult.TYPE_CONTACT);
                    result.setName(contact.getName().getValue());
                    result.setContact(contact);
                }
                return result;
            }

            @Override
            public void finish(MatchResult result) {
                if (callBack != null) {
                    // Delivery is skipped once the callback's releasable has been released; a
                    // callback with no releasable always gets the result.
                    if (callBack.getReleasable() == null || !callBack.getReleasable().isRelease()) {
                        callBack.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * Applies the same marker rewriting as match but without the fallback to a name. A subject
     * with neither marker, or with a marker before index 2, is returned unchanged. confSubject
     * must not be null, since indexOf is called on it.
     */
    public static String confSubjctI18n(String confSubject){
        int confIndex1 = confSubject.indexOf("'s video conference");
        int confIndex2 = confSubject.indexOf("'s Cloud Meeting Room");
        if (confIndex1 > 1){
            confSubject = AppWrapper.getString(R.string.calllog_default_video_meetting_title,confSubject.substring(0,confIndex1));
        }else if (confIndex2 > 1){
            confSubject = AppWrapper.getString(R.string.calllog_default_vmr_title,confSubject.substring(0,confIndex2));
        }
        return confSubject;
    }

    /**
     * Holder filled by match. number is the number passed in, type is one of the three constants,
     * and contact is set only for TYPE_CONTACT and stays null otherwise.
     */
    public static class MatchResult {
        public static final int TYPE_CONTACT = 1;
        public static final int TYPE_CONFERENCE = 2;
        public static final int TYPE_OTHER = 3;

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
    }
}
