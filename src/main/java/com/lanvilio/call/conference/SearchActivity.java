/*
 * Shows a searchable list of the members of the current call while that call is in progress. Each
 * edit to the search text stores the key and triggers a ThrottleTask. Its runnable cancels any
 * running search, asks the call service for members matching the key, and on success groups them
 * by role under header rows before handing them to SearchAdapter. Conference events re-run the
 * search with the current key, while a failed call, an ended call or this user being put on hold
 * closes the screen. Row buttons and row taps are passed on to ConferenceAction.
 */
package com.lanvilio.call.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.vc.sdk.ConferenceView;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.RoomMember;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlStatusBarActivity;
import com.lanvilio.base.thread.ThrottleTask;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends YlStatusBarActivity {
    private static final String TAG = "SearchActivity";

    public static void start(Activity activity) {
        Intent intent = new Intent();
        // REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    private ConferenceAction mConferenceAction;
    private ListView mListView;
    private EditText mSearchKeyET;
    private SearchAdapter mAdapter;
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();
    /**
     * Starts empty; holds the text the next search run will use, and late results are checked
     * against it.
     */
    private String mKey = "";
    /**
     * Handle of the search in flight, kept so the next run can cancel it.
     */
    private AsyncTask mGetConfMemberListAsyncTask;
    /**
     * The runnable always reads mKey when it runs, not when it was triggered, so a run uses the
     * newest text.
     */
    private ThrottleTask mGetConfMemberListTask = new ThrottleTask<>(new Runnable() {
        @Override
        public void run() {
            if (mGetConfMemberListAsyncTask != null) {
                mGetConfMemberListAsyncTask.cancel(true);
            }
            mGetConfMemberListAsyncTask = ServiceManager.getCallService().searchConfMemberList(mKey, new CallBack<List<RoomMember>, Void>(getReleasable()) {
                // Captures the key this request was made with, because mKey may have changed by
                // the time onSuccess runs.
                private String tempKey = mKey;
                @Override
                public void onSuccess(List<RoomMember> list) {
                    // Drops results for an outdated key, e.g. after typing "an" then "ann", a late
                    // reply for "an" is ignored, so the list never shows matches for text no
                    // longer in the box.
                    if (tempKey == null || !tempKey.equals(mKey)) {
                        return;
                    }
                    List<MemberModel> hostList = new ArrayList<>();
                    List<MemberModel> guestList = new ArrayList<>();
                    List<MemberModel> castViewerList = new ArrayList<>();
                    for(RoomMember member : list){
                        // Members without info are logged and skipped, since the pinyin check
                        // below reads that info.
                        if (member.getMemberInfo() == null){
                            YLog.e(TAG, "RoomMember Info is null : " + member);
                            continue;
                        }
                        boolean isChinese = false;
                        // isChinese becomes true only when both texts are non-empty and equal
                        // after lower-casing, e.g. "Li" and "li"; otherwise it stays false.
                        if (!TextUtils.isEmpty(member.getMemberInfo().getDisplayTextPinyin()) && !TextUtils.isEmpty(member.getMemberInfo().getDisplayText())) {
                            isChinese = member.getMemberInfo().getDisplayText().toLowerCase().
                                    equals(member.getMemberInfo().getDisplayTextPinyin().toLowerCase());
                        }

                        //过滤掉挂起的成员
                        if(member.isHoldOn()) {
                            continue;
                        }

                        // Organizers and presenters go to the host list, attendees to the guest
                        // list and cast viewers to their own list; any other role is left out.
                        // Every row uses the joined-member type.
                        switch (member.getPermissionRole()){
                            case ORGANIZER:
                            case PRESENTER:
                                MemberModel data = new MemberModel();
                                data.setData(member);
                                data.setIsChinese(isChinese);
                                data.setType(MemberModel.TYPE_JOINED_MEMBER);
                                hostList.add(data);
                                break;

                            case ATTENDEE:
                                data = new MemberModel();
                                data.setData(member);
                                data.setIsChinese(isChinese);
                                data.setType(MemberModel.TYPE_JOINED_MEMBER);
                                guestList.add(data);
                                break;

                            case CAST_VIEWER:
                                data = new MemberModel();
                                data.setData(member);
                                data.setIsChinese(isChinese);
                                data.setType(MemberModel.TYPE_JOINED_MEMBER);
                                castViewerList.add(data);

                                break;
                        }
                    }


                    // Builds the flat list in host, guest, viewer order, with each non-empty
                    // section preceded by a header showing its size; e.g. 2 hosts and 1 cast
                    // viewer give header(2), host, host, header(1), viewer. Empty sections get no
                    // header, and no matches at all give an empty list.
                    List<MemberModel> dataList = new ArrayList<>();
                    if (hostList.size()>0){
                        MemberModel data = new MemberModel();
                        data.setType(MemberModel.TYPE_HEADER_MEMBER);
                        data.setHeaderText(AppWrapper.getString(R.string.tk_member_host_header, hostList.size()));
                        dataList.add(data);

                        dataList.addAll(hostList);
                    }
                    if (guestList.size()>0){
                        MemberModel data = new MemberModel();
                        data.setType(MemberModel.TYPE_HEADER_MEMBER);
                        data.setHeaderText(AppWrapper.getString(R.string.tk_member_guest_header, guestList.size()));
                        dataList.add(data);

                        dataList.addAll(guestList);
                    }
                    if (castViewerList.size()>0){
                        MemberModel data = new MemberModel();
                        data.setType(MemberModel.TYPE_HEADER_MEMBER);
                        data.setHeaderText(AppWrapper.getString(R.string.tk_member_castviewer_header, castViewerList.size()));
                        dataList.add(data);

                        dataList.addAll(castViewerList);
                    }

                    mAdapter.setData(dataList);
                }
            });
        }
    });


    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_conference_search_activity);
        mListView = (ListView) findViewById(R.id.list);
        mSearchKeyET = (EditText) findViewById(R.id.key_edit);
        findViewById(R.id.cancel).setOnClickListener(mListenerAdapter);
        mConferenceAction = new ConferenceAction(this);

        mAdapter = new SearchAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mListenerAdapter);
        // One ListenerAdapter serves row buttons, row taps, the cancel button and text changes.
        mAdapter.setEventListener(mListenerAdapter);

        mSearchKeyET.addTextChangedListener(mListenerAdapter);
        // Both listeners are added before the status check, so they are always registered and
        // onDestroy can remove them even when the screen closes straight away.
        ServiceManager.getCallService().addConferenceListener(mConfLsner);
        ServiceManager.getCallService().addCallListener(callListener);

        // 3: in-call (talking) status
        if (ServiceManager.getCallService().getStatus() != 3) {
            YLog.i(TAG, "finish when not talking!");
            finish();
        }

        YLUtils.showInputMethod(SearchActivity.this, getCurrentFocus());
        mSearchKeyET.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations in onCreateCustom.
        ServiceManager.getCallService().removeConferenceListener(mConfLsner);
        ServiceManager.getCallService().removeCallListener(callListener);
    }

    /**
     * Each call replaces the key, so a run that starts later uses the newest text.
     */
    private void search(String key){
        mKey = key;
        mGetConfMemberListTask.trigger();
    }

    private class ListenerAdapter implements SearchAdapter.EventListener, AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {

        @Override
        public void onClickMuteMic(MemberModel data) {
            mConferenceAction.performClickMicMute(data);
        }

        @Override
        public void onClickMuteCamera(MemberModel data) {
            mConferenceAction.performOnClickMuteCamera(data);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MemberModel data = mAdapter.getItem(position);
            // Header rows are ignored, and only member rows open the more window.
            if (data.getType() == MemberModel.TYPE_JOINED_MEMBER) {
                mConferenceAction.performClickMoreWindow(data);
            }
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.cancel) {
                onBackPressed();

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs a search on every edit, including deletions down to empty text.
            String content = s.toString();
            search(content);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * A failed or finished call closes the screen, matching the in-call check in onCreateCustom.
     */
    ICallListener callListener = new CallLsnrAdapter(){
        @Override
        public void onFaild(int callId) {
            super.onFaild(callId);
            finish();
        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> reasonInfoList,
                             FinishEventId finishEventId) {
            finish();
        }
    };

    /**
     * Any view, load or member change re-runs the search with the current key, so the results
     * follow the live conference.
     */
    private IConferenceListener mConfLsner = new ConferenceLsnrAdapter(){
        @Override
        public void onConferenceViewChange(ConferenceView conferenceInfo) {
            mGetConfMemberListTask.trigger();
        }

        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> users) {
            mGetConfMemberListTask.trigger();
        }

        @Override
        public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {
            mGetConfMemberListTask.trigger();
        }

        @Override
        public void onCurHoldonChange(boolean isHoldon, boolean isFirst) {
            // Closes only when this user is held, the first report included.
            if (isHoldon){
                //本人挂起
                finish();
            }
        }
    };
}
