/*
 * Fills the top panel of a share window with the current conference's subject, ID and password,
 * plus an encrypted badge. It also supplies the text and link the share actions use. initTopPanel
 * inflates the panel, subscribes to conference description changes and calls update. update
 * rereads the call service each time and rewrites both the views and the inherited title and
 * content fields. The listener is removed in onDestroyView.
 */
package com.lanvilio.call.pop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.vc.sdk.ConferenceDescription;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.pop.ShareWindow;
import com.lanvilio.module.common.utils.UrlParseUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.yltalk.R;

public class CallDetailWindow extends ShareWindow {

    private ViewGroup mPanelView;
    private TextView mSubjectView;
    private TextView mIdView;
    private TextView mPwdView;
    private AppCompatTextView mEncryView;

    @Override
    public void initTopPanel(ViewGroup topPanel) {
        super.initTopPanel(topPanel);
        mPanelView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tk_conference_info_layer
                , topPanel, false);
        topPanel.addView(mPanelView);
        mSubjectView = (TextView) mPanelView.findViewById(R.id.subject);
        mIdView = (TextView) mPanelView.findViewById(R.id.conference_id);
        mPwdView = (TextView) mPanelView.findViewById(R.id.conference_pwd);
        mEncryView = (AppCompatTextView) mPanelView.findViewById(R.id.conference_encry);
        mSubjectView.getPaint().setFakeBoldText(true);

        // Each description change reruns update, so the panel tracks subject or password changes
        // made while it is shown.
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        update();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
    }

    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {

        @Override
        public void onConferenceDescriptionChange(ConferenceDescription description) {
            update();
        }

    };

    private void update() {
        CallSession session = ServiceManager.getCallService().getSession();
        title = ServiceManager.getCallService().getConfSubject();
        // The active session's number wins; the service's conference number is used only when
        // there is no session.
        String number = session == null ? ServiceManager.getCallService().getConfNumber() : session.getNumber();
        String password = ServiceManager.getCallService().getConfPassword();
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(title)) {
            int index = title.indexOf("'s Ad-hoc meeting");
            int vmrIndex = title.indexOf("'s Cloud Meeting Room");

            // indexOf gives -1 when the suffix is missing and 0 when it starts the title, so both
            // cases fall back to the video conference suffix. For "Ann's Ad-hoc meeting", index is
            // 3 and "Ann" is passed to the localized title format.
            if (index < 1) {
                index = title.indexOf("'s video conference");
            }

            if (index > 0) {
                // media type 0 is video
                if (ServiceManager.getMediaService().getMediaType() == 0) {
                    title = AppWrapper.getString(R.string.calllog_default_video_meetting_title, title.substring(0, index));
                } else {
                    title = AppWrapper.getString(R.string.calllog_default_audio_meetting_title, title.substring(0, index));
                }

            } else if (vmrIndex > 0) {
                // The cloud room suffix is only checked when neither meeting suffix matched;
                // titles with no known suffix are shown unchanged.
                title = AppWrapper.getString(R.string.calllog_default_vmr_title, title.substring(0, vmrIndex));
            }

            // setText only runs for a non-empty subject, so an empty subject leaves the view's
            // previous text in place.
            mSubjectView.setText(title);
        }

        // With no number, the ID view keeps its prior text and content begins with the newline
        // before the password line.
        if (!TextUtils.isEmpty(number)) {
            String idText = AppWrapper.getString(R.string.tk_conference_id, number);
            sb.append(idText);
            mIdView.setText(idText);
        }

        // The password line is always produced, using the not-set text when no password exists.
        // content ends up as the ID line, a newline, then this line.
        if (TextUtils.isEmpty(password)) {
            password = AppWrapper.getString(R.string.tk_conference_not_set);
        }

        String pwdText = AppWrapper.getString(R.string.tk_conference_pwd, password);
        sb.append("\n").append(pwdText);
        mPwdView.setText(pwdText);

        content = sb.toString();

        // The badge shows only when a session exists and reports encryption.
        if (isEncry()) {
            mEncryView.setVisibility(View.VISIBLE);
        } else {
            mEncryView.setVisibility(View.GONE);
        }
    }

    private boolean isEncry() {
        CallSession session = ServiceManager.getCallService().getSession();
        if (session == null) {
            return false;
        }
        return session.isEncrypted();
    }

    @Override
    public String getShareContent() {

        String shareInfo = ServiceManager.getCallService().getConfShareInfo();
        // When share info is not yet available, the user gets a loading toast and the share
        // receives an empty string.
        if (TextUtils.isEmpty(shareInfo)) {
            ToastUtil.toast(mActivity, R.string.tk_shareinfo_loading);
            shareInfo = "";
        }
        return shareInfo;
    }

    @Override
    protected String getWXUrl() {
        return UrlParseUtils.getUrlWithInternational(ServiceManager.getCallService().getConfLink());
    }
}
