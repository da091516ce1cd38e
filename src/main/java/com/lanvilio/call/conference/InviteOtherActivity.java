/*
 * Lets the user invite another party into the current call by picking an invitee type from a
 * read-only drop-down and typing an address, then sending it through the call service.
 * onCreateCustom finds the views, fills the type list, sets up the title bar and registers a call
 * listener and a conference listener, then closes at once unless the call status is 3. The tag of
 * the picked DropEditItem decides both the hint shown in the address field and which invite helper
 * runs when the right title-bar button is pressed. The screen closes on a successful invite, a
 * failed or finished call, or a hold. onDestroy removes both listeners.
 */
package com.lanvilio.call.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.vc.sdk.FinishEventId;
import com.vc.sdk.RoomMemberType;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.adapter.CommonViewHolder;
import com.lanvilio.base.adapter.SimpleAdapter;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.view.ClearEditText;
import com.lanvilio.base.view.DropEditText;
import com.lanvilio.call.CallActivity;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnCheckedChangeListener so that the dual-stream switch can show or hide the second
 * stream field.
 */
public class InviteOtherActivity extends YlTitleBarActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "InviteOtherActivity";
    private static boolean mCreate = false;

    /**
     * Tag values stored in each DropEditItem pick the hint and the invite helper. initIpType only
     * adds entries tagged TAG_CLOUD_USER, TAG_SIP and TAG_TEAMS.
     */
    public static final int TAG_SIP = 0;
    public static final int TAG_H323 = 1;
    public static final int TAG_RMTP = 2;
    public static final int TAG_CLOUD_USER = 3;
    public static final int TAG_TEAMS = 4;

    /**
     * Handles a pick in the type drop-down. It copies the entry's label into the type field and
     * swaps the address hint. Every type except RTMP also unchecks the dual-stream switch, which
     * hides the second stream field through onCheckedChanged, and hides the RTMP container. RTMP
     * leaves both as they are.
     */
    private final DropEditText.DropEditListener mDropEditListener = new DropEditText.DropEditListener() {
        @Override
        public void onClearAll() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // The drop-down's adapter is the SimpleAdapter<DropEditItem> set in initIpType, so
            // every item it returns is a DropEditItem.
            DropEditItem item = (DropEditItem) parent.getAdapter().getItem(position);
            if (null != mEdIpType) {
                mEdIpType.setText(item.getValue());
            }
            if (item.getTag() == TAG_H323) {
                mEdIp.setHint(getResources().getString(R.string.tk_meeting_invite_h323_hint));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            } else if (item.getTag() == TAG_SIP) {
                mEdIp.setHint(getResources().getString(R.string.tk_meeting_invite_sip_hint));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            } else if (item.getTag() == TAG_RMTP) {
                mEdIp.setHint(getResources().getString(R.string.tk_invite_rtmp_hint));
            } else if (item.getTag() == TAG_CLOUD_USER) {
                mEdIp.setHint(getResources().getString(R.string.tk_invite_extranet_user));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            } else if (item.getTag() == TAG_TEAMS) {
                mEdIp.setHint(getResources().getString(R.string.tk_invite_teams));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onWindowShow() {
        }

        @Override
        public void onTextChange(CharSequence text, int start, int before, int count) {

        }
    };

    /**
     * Turns off camera closing in CallActivity before launching this screen for a result with the
     * caller's request code. REORDER_TO_FRONT brings a running instance forward instead of
     * stacking a second one.
     */
    public static void start(Activity context, int requestCode) {
        CallActivity.setAllowCloseCamera(false);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(context, InviteOtherActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private ViewGroup mRTMPContainer;
    private ClearEditText mEdIp;
    private DropEditText mEdIpType;
    private SwitchCompat mDualStreamSwitch;
    private ClearEditText mEdDualStream;

    private SimpleAdapter<DropEditItem> mAdapter;
    private List<DropEditItem> mIpTypeList;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_invite_other_activity);

        // The views must be found before initIpType runs, because it sets the hint on mEdIp and
        // the adapter on mEdIpType.
        mEdIp = findViewById(R.id.ed_ip);
        mEdIpType = findViewById(R.id.ed_type);
        mRTMPContainer = findViewById(R.id.rtmp_container);
        mDualStreamSwitch = findViewById(R.id.dual_steam_switch);
        mEdDualStream = findViewById(R.id.ed_dual_steam);

        // setChecked(false) does not fire the listener if the switch is already off, so the second
        // field and the RTMP container are hidden explicitly to match the unchecked state.
        mDualStreamSwitch.setOnCheckedChangeListener(this);
        mDualStreamSwitch.setChecked(false);
        mEdDualStream.setVisibility(View.GONE);
        mRTMPContainer.setVisibility(View.GONE);

        initIpType();
        initToolBar();
        // Both listeners are registered before the status check, so onDestroy still has them to
        // remove when finish() runs right away.
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        ServiceManager.getCallService().addCallListener(callListener);
        // status 3: in a call (talking)
        if(ServiceManager.getCallService().getStatus() != 3) {
            YLog.i(TAG, "finish when not talking!");
            finish();
        }
    }

    /**
     * Closes the screen when the call fails or finishes, since an invite needs a live call.
     * onFinish does not call through to the adapter.
     */
    ICallListener callListener = new CallLsnrAdapter() {
        @Override
        public void onFaild(int callId) {
            super.onFaild(callId);
            finish();
        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> reasonlist, FinishEventId finishEventId) {
            finish();
        }
    };

    /**
     * A hold closes the screen, the first report included, because isFirst is not checked.
     */
    IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onCurHoldonChange(boolean holdon, boolean isFirst) {
            if(holdon) finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceManager.getCallService().removeCallListener(callListener);
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
    }

    /**
     * Title-bar slot 1 is the cancel button that closes the screen. Slot 2 sends the invite.
     */
    private void initToolBar() {
        setTitle(getString(R.string.tk_invite_ip));
        setTitleBarDrawable(1, 0, 0);
        setTitleBarText(2, R.string.tk_meeting_invite);
        setTitleBarText(1, R.string.bs_cancel);

        setTitleBarOnClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        setTitleBarOnClickListener(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Does nothing when the address is empty. It closes the screen when there is no call session
     * and stops silently when no type is selected. Otherwise it sends the invite through the
     * helper that matches the tag.
     */
    private void invite() {
        if (TextUtils.isEmpty(mEdIp.getText())) {
            return;
        }
        if(ServiceManager.getCallService().getSession() == null) {
            finish();
            return;
        }
        boolean isInviteSuccess = false;
        DropEditItem item = (DropEditItem) mEdIpType.getSelectItem();
        if (null == item) {
            return;
        }
        // Each helper returns true once it has called invite. isInviteSuccess stays false, and the
        // failure toast shows, only when the tag matches no case.
        switch (item.getTag()) {
            case TAG_H323:
                isInviteSuccess = inviteH323();
                break;
            case TAG_SIP:
                isInviteSuccess = invitSip();
                break;
            case TAG_CLOUD_USER:
                isInviteSuccess = inviteCloud();
                break;
            case TAG_RMTP:
                isInviteSuccess = inviteRtmp();
                break;
            case TAG_TEAMS:
                isInviteSuccess = inviteTeams();
                break;
            default:
                break;
        }
        if (isInviteSuccess) {
            ToastUtil.toast(AppWrapper.getApp(), "邀请成功！");
            finish();
        } else {
            ToastUtil.toast(AppWrapper.getApp(), "邀请失败！");
        }
    }

    private boolean inviteH323() {
        String ip = "h323:" + mEdIp.getText().toString();
        YLog.i(TAG, "invite H323 : h323:" + ip);
        ServiceManager.getCallService().invite(ip, RoomMemberType.H323, null);
        return true;
    }

    private boolean inviteCloud() {
        // Adds the "sip:" scheme, so "user@domain" becomes "sip:user@domain", sent as a SIP
        // member.
        String rmUri = "sip:" + mEdIp.getText().toString();
        YLog.i(TAG, "invite Cloud : " + rmUri);
        ServiceManager.getCallService().invite(rmUri, RoomMemberType.SIP, null);
        return true;
    }

    private boolean invitSip() {
        // For the SIP type the typed text is sent unchanged, so any scheme must already be part of
        // the input.
        String rmUri = mEdIp.getText().toString();
        ServiceManager.getCallService().invite(rmUri, RoomMemberType.SIP, null);
        return true;
    }

    private boolean inviteRtmp() {
        String firstUri = mEdIp.getText().toString();
        String secondUri = mEdDualStream.getText().toString();
        YLog.i(TAG, "invite rtmp firstStreamUri : " + firstUri);
        YLog.i(TAG, "invite rtmp secondStreamUri : " + secondUri);
        // This path uses the list overload of invite, and the list holds only the address from
        // mEdIp.
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(firstUri);
        ServiceManager.getCallService().invite(uriList, null);
        return true;
    }
    
    private boolean inviteTeams() {
        // The typed text is sent unchanged with member type TEAMS.
        String ip = mEdIp.getText().toString();
        ServiceManager.getCallService().invite(ip, RoomMemberType.TEAMS, null);
        return true;
    }

    /**
     * Builds the three invitee types in display order: external user, SIP, Teams. The hint set
     * next matches the first entry, which is shown as the starting choice.
     */
    private void initIpType() {
        mIpTypeList = new ArrayList<>();
        mIpTypeList.add(new DropEditItem().setValue(getString(R.string.tk_meet_invite_type_extra_user)).setTag(TAG_CLOUD_USER));
        mIpTypeList.add(new DropEditItem().setValue(getString(R.string.tk_meet_invite_type_sip)).setTag(TAG_SIP));
        mIpTypeList.add(new DropEditItem().setValue(getString(R.string.tk_meet_invite_type_teams)).setTag(TAG_TEAMS));

        mEdIp.setHint(getResources().getString(R.string.tk_invite_extranet_user));

        // Each row shows only the entry's label, placed in account_text of the item layout.
        mAdapter = new SimpleAdapter<DropEditItem>(this, R.layout.tk_invite_other_item) {
            @Override
            public void convert(CommonViewHolder holder, DropEditItem item) {
                holder.setText(R.id.account_text, item.getValue());
            }
        };
        mAdapter.setData(mIpTypeList);
        mEdIpType.setAdapter(mAdapter);
        // Shows the first entry's label as the starting choice. The field is made non-editable and
        // its clear-all control is hidden, so only a pick from the list changes it.
        mEdIpType.setText(mIpTypeList.get(0).getValue());
        mEdIpType.setEditable(false);
        mEdIpType.setTvClearAllVisiable(View.GONE);
        mEdIpType.setDropEditListener(mDropEditListener);
    }

    /**
     * The second stream field is visible only while the dual-stream switch is on. Other buttons
     * are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == mDualStreamSwitch) {
            if (isChecked) {
                mEdDualStream.setVisibility(View.VISIBLE);
            } else {
                mEdDualStream.setVisibility(View.GONE);
            }
        }
    }

    private boolean enableH323Invite() {
        return true;
    }

    private boolean enableRtmpInvite() {
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) { }

    /**
     * Pairs a display label with a type tag. The setters return this, so initIpType can build each
     * entry in one chained expression.
     */
    static class DropEditItem  {
        private String value;
        private int tag;

        public static DropEditItem create() {
            return new DropEditItem();
        }

        public String getValue() {
            return value;
        }

        public DropEditItem setValue(String value) {
            this.value = value;
            return this;
        }

        public int getTag() {
            return tag;
        }

        public DropEditItem setTag(int tag) {
            this.tag = tag;
            return this;
        }

    }

}
