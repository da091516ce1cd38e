/*
 * Screen for joining a conference by meeting ID. It fills the form from stored join history or
 * from launch extras, enables Join only while the required fields hold text, and hands a built
 * JoinConferenceRecord to CallUtils.joinConference. Server address, proxy address and port live in
 * fields that init, a dropdown pick and the server setting result each overwrite, and
 * joinConference reads them last. History comes from the call service, keyed by session server or
 * Ytms domain plus account name when account state is 2 and by empty keys otherwise.
 * loadHistoryRecord, also run on each resume, needs the adapter that init creates.
 */
package com.lanvilio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.base.view.DropEditText;
import com.lanvilio.call.CallUtils;
import com.lanvilio.module.common.LaunchSkipParser;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.dao.DaoManager;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.lanvilio.ylservice.utils.StringUtils;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

public class JoinMeetingActivity extends YlTitleBarActivity {

    private static final String TAG = "JoinMeetingActivity";

    /**
     * onActivityResult accepts a result only when it carries this code and RESULT_OK.
     */
    private static final int REQUEST_CODE_SERVER = 1000;

    /**
     * One instance serves button clicks, row remove clicks and the meeting ID field's dropdown
     * events.
     */
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();

    private SwitchCompat mCameraSwitch;

    private SwitchCompat mMicSwitch;

    private DropEditText mMeetingIdView;

    private TextView mMeetingPwdView;

    private TextView mDisplayNameView;

    private ViewGroup mServerSetting;

    private TextView mJoinBtn;

    private JoinMeetingAdapter mAdapter;

    /**
     * Server for the next join. It is set by init, onItemClick and onActivityResult, and
     * joinConference fills it from the session when it is still empty.
     */
    private String mServerAddr;

    private String mProxyAddr;

    /**
     * A value of 0 counts as unset: joinConference and the history copies apply only ports above
     * 0.
     */
    private int mProxyPort;

    /**
     * With FLAG_ACTIVITY_REORDER_TO_FRONT an instance already in the task is brought forward, so
     * its extras arrive through onNewIntent rather than onCreateCustom; a null bundle adds no
     * extras.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, JoinMeetingActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_join_meeting_activity);

        mMeetingIdView = (DropEditText) findViewById(R.id.et_meeting_id);
        mMeetingPwdView = (TextView) findViewById(R.id.et_password);
        mDisplayNameView = (TextView) findViewById(R.id.et_name);
        mServerSetting = (ViewGroup) findViewById(R.id.rl_server_setting);

        mCameraSwitch = (SwitchCompat) findViewById(R.id.open_camera);
        mMicSwitch = (SwitchCompat) findViewById(R.id.open_mic);

        mJoinBtn = (TextView) findViewById(R.id.btn_join);
        mJoinBtn.setOnClickListener(mListenerAdapter);
        mServerSetting.setOnClickListener(mListenerAdapter);

        initTitle();
        init();
        // The watcher is attached after init, so the nickname init writes fires no callback; the
        // explicit check below sets the first button state.
        mDisplayNameView.addTextChangedListener(textWatcher);
        if (validityCheck()) {
            mJoinBtn.setEnabled(true);
        } else {
            mJoinBtn.setEnabled(false);
        }

        YLUtils.showInputMethod(this);
        mMeetingIdView.requestFocus();
        // Runs after init, so a meeting from launch extras replaces the ID and password taken from
        // history, while server and switches keep the history values.
        autoJoin();
    }

    /**
     * Joins at once only when the intent, its extras, the "launchSkipParser_key" parcelable and a
     * non-empty meeting number are all present; otherwise the form is left untouched.
     */
    private void autoJoin() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                LaunchSkipParser parser = bundle.getParcelable("launchSkipParser_key");
                if (parser != null) {
                    String meetingId = parser.getMeetingNum();
                    String meetingPassword = parser.getMeetingPassword();
                    if (!TextUtils.isEmpty(meetingId)) {
                        mMeetingIdView.setText(meetingId);
                        mMeetingPwdView.setText(meetingPassword);
                        joinConference();
                    }
                }
            }
        }
    }

    /**
     * start brings an instance already in the task forward; its new extras may carry a meeting to
     * join.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, autoJoin's getIntent would still return the intent the activity was
        // created with.
        setIntent(intent);
        autoJoin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the dropdown on every resume, so records stored while the screen was hidden
        // show up.
        loadHistoryRecord();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initTitle() {
        setTitle(R.string.entrance_title);
    }

    /**
     * With account state 2, server and proxy come from settings, the Ytms domain replaces the
     * server when isYms is false, and the name field is hidden because joinConference then needs
     * no name. Otherwise the saved nickname is prefilled. The first history record then overrides
     * ID, password, server and switches.
     */
    private void init() {
        if (ServiceManager.getAccountService().getState() == 2) {
            AccountSession session = ServiceManager.getAccountService().getAccountSession();
            mProxyPort = ServiceManager.getSettingsService().getLoginProxyPort();
            mProxyAddr = ServiceManager.getSettingsService().getLoginProxyAddress();
            mServerAddr = ServiceManager.getSettingsService().getLoginServerAddress();
            if (!session.isYms()) {
                mServerAddr = session.getYtmsDomain();
            }
            mDisplayNameView.setVisibility(View.GONE);
            mMeetingPwdView.setBackgroundResource(R.drawable.selector_edittext_bg_v3);
        } else {
            mMeetingPwdView.setBackgroundResource(R.drawable.selector_edittext_bg_v2);
            mDisplayNameView.setVisibility(View.VISIBLE);
            mDisplayNameView.setText(ServiceManager.getSettingsService().getNickName());
            mServerAddr = ServiceManager.getSettingsService().getLoginServerAddress();
        }

        mAdapter = new JoinMeetingAdapter(this);
        mAdapter.setRemoveClickListener(mListenerAdapter);
        mMeetingIdView.setAdapter(mAdapter);
        mMeetingIdView.setDropEditListener(mListenerAdapter);
        refreshRecordWindow();
        loadHistoryRecord();
        // Only TYPE_RECORD rows carry data, so the type is checked before reading record.data.
        if (mAdapter.getDataList().size() > 0) {
            HistoryRecord record = mAdapter.getItem(0);
            if (record.type == HistoryRecord.TYPE_RECORD) {
                mMeetingIdView.setText(record.data.getId());
                mMeetingPwdView.setText(record.data.getPassword());
                mServerAddr = record.data.getServerAddress();
                mCameraSwitch.setChecked(record.data.isOpenCamera());
                mMicSwitch.setChecked(record.data.isOpenMic());

                // The proxy port is taken only together with a non-empty proxy address; a record
                // without a proxy leaves both earlier values in place.
                if (!TextUtils.isEmpty(record.data.getProxyAddress())) {
                    mProxyAddr = record.data.getProxyAddress();
                    if (record.data.getProxyPort() > 0) {
                        mProxyPort = record.data.getProxyPort();
                    }
                }
            }
        }
        YLUtils.showInputMethod(this, mMeetingIdView);
    }

    /**
     * Checks run in order: meeting ID, server, then nickname. Each failure shows a toast and
     * returns before any record is built. The ID goes through getInputMeetingId, while password
     * and name are trimmed.
     */
    private void joinConference() {
        String meetingId = getInputMeetingId();
        String password = mMeetingPwdView.getText().toString().trim();
        String displayName = mDisplayNameView.getText().toString().trim();
        boolean isOpenCamera = mCameraSwitch.isChecked();
        boolean isOpenMic = mMicSwitch.isChecked();
        AccountSession session = ServiceManager.getAccountService().getAccountSession();
        if (TextUtils.isEmpty(meetingId)) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.entrance_meeting_id_error);
            return;
        }

        // The session address is a fallback used only when no server was set; with neither a
        // session nor an address, the check below stops the join.
        if (TextUtils.isEmpty(mServerAddr) && session != null) {
            mServerAddr = session.getServerAddress();
        }

        if (TextUtils.isEmpty(mServerAddr)) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.entrance_meeting_server_error);
            return;
        }

        // A nickname is required only when account state is not 2, matching the name field that
        // init hides.
        if (ServiceManager.getAccountService().getState() != 2
                && TextUtils.isEmpty(displayName)) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.entrance_meeting_nickname_blank);
            return;
        }

        JoinConferenceRecord record = new JoinConferenceRecord();

        record.setPassword(password);
        record.setNickName(displayName);
        record.setOpenCamera(isOpenCamera);
        record.setOpenMic(isOpenMic);
        // The record stores the result of StringUtils.getShortNumberWithStar, not the raw typed
        // ID.
        record.setId(StringUtils.getShortNumberWithStar(meetingId));

        // The record starts from session values: server address and proxy for isYms, or the Ytms
        // domain and Ytms proxy address otherwise. A non-empty mServerAddr or mProxyAddr, or a
        // positive mProxyPort, then overrides them. Example: session server A and a chosen server
        // B give server B with login server A.
        if (ServiceManager.getAccountService().getState() == 2) {

            if (session.isYms()) {
                record.setRegedJoin(true);
                record.setServerAddress(session.getServerAddress());
                record.setProxyPort(session.getProxyPort());
                record.setProxyAddress(session.getProxyAddress());
                record.setLoginServer(session.getServerAddress());
                record.setLoginAccount(session.getName());
            } else {
                record.setRegedJoin(true);
                record.setServerAddress(session.getYtmsDomain());
                record.setProxyPort(session.getProxyPort());
                record.setProxyAddress(session.getYtmsProxyAddress());
                record.setLoginServer(session.getYtmsDomain());
                record.setLoginAccount(session.getName());
            }

            if (!TextUtils.isEmpty(mServerAddr)) {
                record.setServerAddress(mServerAddr);
            }

            if (!TextUtils.isEmpty(mProxyAddr)) {
                record.setProxyAddress(mProxyAddr);
            }

            if (mProxyPort > 0) {
                record.setProxyPort(mProxyPort);
            }

        } else {
            // Uses the screen's own server and proxy values, and saves the entered nickname to
            // settings so init prefills it next time.
            record.setRegedJoin(false);
            record.setServerAddress(mServerAddr);
            if (mProxyPort > 0) {
                try {
                    record.setProxyPort(mProxyPort);
                } catch (Exception e) {
                    ToastUtil.toast(AppWrapper.getApp(), "代理端口不正确！");
                    return;
                }
            }
            record.setProxyAddress(mProxyAddr);
            ServiceManager.getSettingsService().setNickName(displayName);
        }

        CallUtils.joinConference(this, record);
    }

    /**
     * Fills the adapter from stored records and shows or hides the drop control: an empty list
     * hides it.
     */
    private void loadHistoryRecord() {
        List<HistoryRecord> history = new ArrayList<>();
        if (ServiceManager.getAccountService().getState() == 2) {
            AccountSession session = ServiceManager.getAccountService().getAccountSession();
            if (session.isYms()) {
                List<JoinConferenceRecord> list = ServiceManager.getCallService()
                        .getJoinConferenceRecordList(session.getServerAddress(), session.getName(), true);
                for (JoinConferenceRecord record : list) {
                    history.add(new HistoryRecord(HistoryRecord.TYPE_RECORD, record));
                }
            } else {
                List<JoinConferenceRecord> list = ServiceManager.getCallService()
                        .getJoinConferenceRecordList(session.getYtmsDomain(), session.getName(), true);
                for (JoinConferenceRecord record : list) {
                    history.add(new HistoryRecord(HistoryRecord.TYPE_RECORD, record));
                }
            }
        } else {
            List<JoinConferenceRecord> list = ServiceManager.getCallService()
                    .getJoinConferenceRecordList("", "", false);
            for (JoinConferenceRecord record : list) {
                history.add(new HistoryRecord(HistoryRecord.TYPE_RECORD, record));
            }
        }
        mAdapter.setData(history);
        if (history.size() == 0) {
            mMeetingIdView.hideDrop();
        } else {
            mMeetingIdView.showDrop();
        }
        mMeetingIdView.setPopWindowSize();
    }

    /**
     * Runs the same query as loadHistoryRecord but leaves the drop control as it is. When account
     * state is 2 and no session exists, it returns early and keeps the adapter's old list.
     */
    private void refreshRecordWindow() {
        List<HistoryRecord> history = new ArrayList<>();
        if (ServiceManager.getAccountService().getState() == 2) {
            AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
            if (accountSession == null) {
                YLog.e(TAG, "refreshRecordWindow error when accountSession is null! ");
                return;
            }

            if (accountSession.isYms()) {
                List<JoinConferenceRecord> list = ServiceManager.getCallService()
                        .getJoinConferenceRecordList(accountSession.getServerAddress(), accountSession.getName(), true);
                for (JoinConferenceRecord record : list) {
                    history.add(new HistoryRecord(HistoryRecord.TYPE_RECORD, record));
                }
            } else {
                List<JoinConferenceRecord> list = ServiceManager.getCallService()
                        .getJoinConferenceRecordList(accountSession.getYtmsDomain(), accountSession.getName(), true);
                for (JoinConferenceRecord record : list) {
                    history.add(new HistoryRecord(HistoryRecord.TYPE_RECORD, record));
                }
            }
        } else {
            List<JoinConferenceRecord> list = ServiceManager.getCallService()
                    .getJoinConferenceRecordList("", "", false);
            for (JoinConferenceRecord record : list) {
                history.add(new HistoryRecord(HistoryRecord.TYPE_RECORD, record));
            }
        }

        mAdapter.setData(history);
        mMeetingIdView.setPopWindowSize();
    }

    /**
     * Empties the ID field when the removed record matches the current input. It then deletes by
     * record ID and login server and reloads the list.
     */
    private void removeRecord(JoinConferenceRecord record) {
        if (record.getId().equals(getInputMeetingId())) {
            mMeetingIdView.setText("");
        }
        ServiceManager.getCallService().deleteJoinConferenceRecord(record.getId(), record.getLoginServer());
        refreshRecordWindow();
        loadHistoryRecord();
    }

    private void clearRecord() {
        if (ServiceManager.getAccountService().getState() == 2) {
            AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
            if (accountSession == null) {
                YLog.e(TAG, "cleanJoinConferenceRecord error when accountSession is null! ");
                return;
            }

            // The account name comes first and the Ytms domain second, whatever isYms reports.
            ServiceManager.getCallService().cleanJoinConferenceRecord(accountSession.getName(), accountSession.getYtmsDomain(), true);
        } else {
            ServiceManager.getCallService()
                    .cleanJoinConferenceRecord("", "", false);
        }
        refreshRecordWindow();
    }

    /**
     * A meeting ID is always required, and a display name only when account state is not 2. The
     * name is not trimmed here, so a name of spaces enables Join and is then rejected by
     * joinConference's trimmed check.
     */
    private boolean validityCheck() {
        String meetingId = getInputMeetingId();
        String displayName = mDisplayNameView.getText().toString();
        if (ServiceManager.getAccountService().getState() == 2) {
            if (TextUtils.isEmpty(meetingId)) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(meetingId)) {
                return false;
            }
            if (TextUtils.isEmpty(displayName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns early for every request code, so a cancelled setting screen with
        // no data changes nothing.
        if (data == null) {
            YLog.e(TAG, "onActivityResult: intent is null");
            return;
        }
        if (requestCode == REQUEST_CODE_SERVER && resultCode == RESULT_OK) {
            // All three values are replaced, even when an extra is absent. A missing address
            // becomes null and a missing port becomes 0, which joinConference treats as unset.
            mServerAddr = data.getStringExtra("KEY_SERVER_ADDRESS");
            mProxyAddr = data.getStringExtra("KEY_PROXY_ADDRESS");
            mProxyPort = data.getIntExtra("KEY_PROXY_PORT", 0);
        }
    }

    /**
     * Reads the ID through removeBlankContent of the base utils StringUtils, not the ylservice
     * StringUtils imported above.
     */
    public String getInputMeetingId() {
        return com.lanvilio.base.utils.StringUtils.removeBlankContent(mMeetingIdView.getText().toString());
    }

    /**
     * Re-evaluates the Join button on every display name edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (validityCheck()) {
                mJoinBtn.setEnabled(true);
            } else {
                mJoinBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private class ListenerAdapter implements View.OnClickListener, DropEditText.DropEditListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_join) {
                joinConference();
            } else if (id == R.id.rl_server_setting) {
                // Passes the current server and proxy values; the edited ones come back through
                // onActivityResult under REQUEST_CODE_SERVER.
                JoinMeetingServerSettingActivity.start(getActivity(), REQUEST_CODE_SERVER, mServerAddr, mProxyAddr, mProxyPort);
            } else if (id == R.id.iv_remove) {
                // The adapter tags each row's remove control with its record.
                removeRecord((JoinConferenceRecord) v.getTag());
            }
        }

        /**
         * Called by the meeting ID field registered in init; it applies the same check as the
         * display name watcher.
         */
        @Override
        public void onTextChange(CharSequence s, int start, int before, int count) {
            if (validityCheck()) {
                mJoinBtn.setEnabled(true);
            } else {
                mJoinBtn.setEnabled(false);
            }
        }

        @Override
        public void onWindowShow() {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Copies the chosen record into the form the way init copies the first record.
            // Example: a current proxy P with port 8080 and a record without a proxy keep P and
            // 8080.
            HistoryRecord record = mAdapter.getItem(position);
            if (record.type == HistoryRecord.TYPE_RECORD) {
                mMeetingIdView.setText(record.data.getId());
                mMeetingPwdView.setText(record.data.getPassword());
                mServerAddr = record.data.getServerAddress();
                mCameraSwitch.setChecked(record.data.isOpenCamera());
                mMicSwitch.setChecked(record.data.isOpenMic());

                if (!TextUtils.isEmpty(record.data.getProxyAddress())) {
                    mProxyAddr = record.data.getProxyAddress();
                    if (record.data.getProxyPort() > 0) {
                        mProxyPort = record.data.getProxyPort();
                    }
                }
            }
        }

        /**
         * Deletes through the DAO, keyed by account name and either server address (isYms) or Ytms
         * domain, or by empty keys when account state is not 2. It then reloads the list and
         * empties the ID field; server and proxy fields stay unchanged.
         */
        @Override
        public void onClearAll() {
            if (ServiceManager.getAccountService().getState() == 2) {
                AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
                if (accountSession == null) {
                    YLog.e(TAG, "clean joinMeetingRecord error when accountSession is null! ");
                    return;
                }

                if (accountSession.isYms()) {
                    DaoManager.getJoinConferenceRecordDao().clearJoinConferenceRecord(accountSession.getName(), accountSession.getServerAddress(), true);
                } else {
                    DaoManager.getJoinConferenceRecordDao().clearJoinConferenceRecord(accountSession.getName(), accountSession.getYtmsDomain(), true);
                }
            } else {
                DaoManager.getJoinConferenceRecordDao().clearJoinConferenceRecord("", "", false);
            }
            loadHistoryRecord();
            mMeetingIdView.setText("");
        }
    }
}
