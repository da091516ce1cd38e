/*
 * Shows an in-call settings screen where a conference organizer or presenter can pick the video
 * layout, lock the conference and turn hand-up speaking mode on or off. start() passes a
 * MoreActionModel in the intent. onCreateCustom reads it, registers call and conference listeners,
 * and runs four update methods that read live state from the call service to choose which rows to
 * show and how to set switches and layout tags. Taps go to onClick, which calls the call service
 * directly or opens a dialog whose cancel paths undo the switch. Service events re-run the
 * matching update method, and call failure, call end or loss of a controlling role close the
 * screen.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.AttendeeByPass;
import com.vc.sdk.AutoPromote;
import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceView;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.SipReasonInfo;
import com.vc.sdk.VideoLayout;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.conference.InviteOtherActivity;
import com.lanvilio.call.model.MoreActionModel;
import com.lanvilio.call.pop.ConferenceLockWindow;
import com.lanvilio.call.pop.InviteWindow;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.module.common.view.ConfirmDialog;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

import java.util.List;

/**
 * 通话更多设置
 */
public class CallSettingActivity extends YlTitleBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private static final String TAG = "CallSettingActivity";

	/**
	 * Intent extra key for both the model passed in by start and the model handed back by
	 * onBackPressed.
	 */
	public static final String KEY_MORE_ACTION = "MORE_ACTION";

	/**
	 * Read from the launching intent; onBackPressed writes the hide-local switch state back into
	 * it and returns it as the result.
	 */
	private MoreActionModel moreActionModel;

	private View conferenceWrapperView;
	private View layoutWrapperView;
	private View hideLocalGroupView;

	private SwitchCompat mHideLocalSwitch;
	private View mHandupModeView;
	private SwitchCompat mHandupModeSwitch;
	private View mConferenceLockView;
	private SwitchCompat mConferenceLockSwitch;

	private ImageView m1AndNTagView;
	private ImageView mSingleTagView;
	private ImageView mEqualTagView;
	private View m1AndNGroupView;
	private View mSingleGroupView;
	private View mControlHeader;
	private View mEqualGroupView;

	
	/**
	 * Read once in onCreateCustom; updateLockVideo does nothing while it is null.
	 */
	private CallSession cs;

	/**
	 * Read once in onCreateCustom; while it is null, updateLock keeps the lock row hidden.
	 */
	private RoomMember roomMember;
	/**
	 * Created on first use and reused; cleared in onDestroy along with the invite window.
	 */
	private ConferenceLockWindow mLockWindow;
	private InviteWindow mInviteWindow;

	/**
	 * Both dialogs are created on first use and reused, but their title, message and listeners are
	 * set again on every show.
	 */
	private ConfirmDialog confirmSpeakModeWindow;
	private ConfirmDialog unlockWindow;

	/**
	 * Stops CallActivity from closing the camera before this screen opens. REORDER_TO_FRONT brings
	 * an existing instance forward instead of stacking a new one, and the caller gets the model
	 * back under requestCode when the user presses back.
	 */
	public static void start(Activity activity, MoreActionModel moreActionModel, int requestCode) {
		CallActivity.setAllowCloseCamera(false);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setClass(activity, CallSettingActivity.class);
		intent.putExtra(KEY_MORE_ACTION, moreActionModel);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateCustom(Bundle savedInstanceState) {
		super.onCreateCustom(savedInstanceState);
		setContentView(R.layout.tk_more_activity);

		conferenceWrapperView = findViewById(R.id.conference_wrapper);

		layoutWrapperView = findViewById(R.id.layout_wrapper);
		hideLocalGroupView = findViewById(R.id.more_hide_local);
		mHideLocalSwitch = findViewById(R.id.more_hide_local_switch);
		mConferenceLockSwitch = findViewById(R.id.more_conference_lock_switch);
		mConferenceLockView = findViewById(R.id.more_conference_lock);
		mHandupModeSwitch = findViewById(R.id.more_speak_mode_switch);
		mHandupModeView = findViewById(R.id.more_speak_mode);

		m1AndNTagView = findViewById(R.id.more_layer_1_and_n_tag);
		mSingleTagView = findViewById(R.id.more_layer_single_tag);
		mEqualTagView = findViewById(R.id.more_layer_equal_tag);
		m1AndNGroupView = findViewById(R.id.more_layer_1_and_n);
		mSingleGroupView = findViewById(R.id.more_layer_single);
		mEqualGroupView = findViewById(R.id.more_layer_equal);
		mControlHeader = findViewById(R.id.more_conference_control_header);

		hideLocalGroupView.setOnClickListener(this);
		m1AndNGroupView.setOnClickListener(this);
		mSingleGroupView.setOnClickListener(this);
		mEqualGroupView.setOnClickListener(this);
		mHandupModeSwitch.setOnClickListener(this);
		mConferenceLockSwitch.setOnClickListener(this);
		mHandupModeSwitch.setOnCheckedChangeListener(this);

		setTitle(R.string.tk_more_title);
		setTitleBarDrawable(1, R.drawable.icon_close, 0);

		// Exits before any listener is registered or update method runs, because updateLockVideo
		// and onBackPressed dereference this model.
		moreActionModel = getIntent().getParcelableExtra(KEY_MORE_ACTION);
		if (moreActionModel == null) {
			finish();
			return;
		}

		// Registered here and removed in onDestroy, so service events refresh this screen only
		// while it exists.
		ServiceManager.getCallService().addConferenceListener(conferenceListener);
		ServiceManager.getCallService().addCallListener(callListener);
		
		// status 3 means talking
		if (ServiceManager.getCallService().getStatus() != 3) {
			YLog.i(TAG, "finish when not talking!");
			finish();
		}

		cs = ServiceManager.getCallService().getSession();
		roomMember = ServiceManager.getCallService().curGetInfo();
		// The control header is shown only when the conference is initialized and the current role
		// is PRESENTER or ORGANIZER; every other case hides it.
		if (ServiceManager.getCallService().conferenceIsInitialized()) {
			if (PermissionRole.PRESENTER.equals(ServiceManager.getCallService().curGetRole()) || PermissionRole.ORGANIZER.equals(ServiceManager.getCallService().curGetRole())) {
				mControlHeader.setVisibility(View.VISIBLE);
			} else {
				mControlHeader.setVisibility(View.GONE);
			}
		} else {
			mControlHeader.setVisibility(View.GONE);
		}
		// Each update method reads the service on its own, so their order does not matter; the
		// listeners below call them again when state changes.
		updateLockVideo();
		updateLayout();
		updateLock();
		updateSpeakMode();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Unregistering stops service callbacks from touching views of a destroyed activity.
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
		ServiceManager.getCallService().removeCallListener(callListener);
		mLockWindow = null;
		mInviteWindow = null;
	}

	/**
	 * When the session has video, loads the hide-local switch from the model, so onBackPressed
	 * returns the earlier value unless the user changed it.
	 */
	private void updateLockVideo() {
		if (cs == null) {
			return;
		}

		if (cs.isEnableVideo()) {
			hideLocalGroupView.setVisibility(View.GONE);
			mHideLocalSwitch.setChecked(moreActionModel.isHideLocalVideo());
		} else {
			hideLocalGroupView.setVisibility(View.GONE);
		}

	}

	/**
	 * The row appears only in an initialized conference for an organizer or presenter. The switch
	 * is checked only for HAND_UP; any other mode, FREE included, unchecks it. onSpeakModeChange
	 * calls this again, so the switch follows changes made elsewhere.
	 */
	private void updateSpeakMode() {
		PermissionRole role = ServiceManager.getCallService().curGetRole();
		if (ServiceManager.getCallService().conferenceIsInitialized() && (PermissionRole.ORGANIZER.equals(role) || PermissionRole.PRESENTER.equals(role))) {
			mHandupModeView.setVisibility(View.VISIBLE);
			if (ConferenceViewSpeakMode.HAND_UP.equals(ServiceManager.getCallService().getConfSpeakMode())) {
				mHandupModeSwitch.setChecked(true);
			} else {
				mHandupModeSwitch.setChecked(false);
			}
		} else {
			mHandupModeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Organizer status comes from curIsOrganizer, but presenter status comes from the member's own
	 * role. The switch is off for ANONYMOUS or ADMISSION_POLICY_INVALID and on for any other
	 * policy. onAdmissionPolicyChange calls this again, so the switch follows changes made
	 * elsewhere.
	 */
	private void updateLock() {
		if (roomMember != null && (ServiceManager.getCallService().curIsOrganizer() || roomMember.getPermissionRole() == PermissionRole.PRESENTER)) {
			mConferenceLockView.setVisibility(View.VISIBLE);
			AdmissionPolicy admissionPolicy = ServiceManager.getCallService().getConfLockType();
			if (AdmissionPolicy.ANONYMOUS.equals(admissionPolicy) || AdmissionPolicy.ADMISSION_POLICY_INVALID.equals(admissionPolicy)) {
				mConferenceLockSwitch.setChecked(false);
			} else {
				mConferenceLockSwitch.setChecked(true);
			}
		} else {
			mConferenceLockView.setVisibility(View.GONE);
		}
	}

	/**
	 * The layout row needs all four conditions: an initialized conference, not audio-only, an
	 * organizer or presenter role, and no video-subscribe support. Otherwise the row is hidden.
	 */
	private void updateLayout() {
		if (ServiceManager.getCallService().conferenceIsInitialized()
				&& !(ServiceManager.getCallService().isAudioConference())
				&& (PermissionRole.ORGANIZER.equals(ServiceManager.getCallService().curGetRole()) || PermissionRole.PRESENTER.equals(ServiceManager.getCallService().curGetRole()))
				&& !ServiceManager.getCallService().supportVideoSubscribe()) {
			// All three tags are hidden first so that at most one shows the current layout; a
			// layout not listed in the switch leaves none marked.
			layoutWrapperView.setVisibility(View.VISIBLE);
			m1AndNTagView.setVisibility(View.GONE);
			mSingleTagView.setVisibility(View.GONE);
			mEqualTagView.setVisibility(View.GONE);

			VideoLayout videoLayout = ServiceManager.getCallService().getVideoLayout();
			switch (videoLayout) {
				
				case VIDEO_LAYOUT_EXCLUSIVE :
					mSingleTagView.setVisibility(View.VISIBLE);
					break;
				
				case VIDEO_LAYOUT_EQUALITY:
					mEqualTagView.setVisibility(View.VISIBLE);
					break;
				case VIDEO_LAYOUT_SPEECH_EXCITATION:
					m1AndNTagView.setVisibility(View.VISIBLE);
					break;
				
				default:
					break;
			}
		} else {
			layoutWrapperView.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the screen when the call fails or ends, since every setting here acts on the running
	 * call.
	 */
	ICallListener callListener = new CallLsnrAdapter() {
		@Override
		public void onFaild(int callId) {
			super.onFaild(callId);
			finish();
		}

		@Override
		public void onFinish(int callId, List<SipReasonInfo> list, FinishEventId finishEventId) {
			finish();
		}
	};

	/**
	 * Keeps each row in step with conference events: view changes refresh the layout tags, speak
	 * mode changes the hand-up switch, admission policy the lock switch.
	 */
	private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
		@Override
		public void onConferenceViewChange(ConferenceView conferenceView) {
			updateLayout();
		}

		@Override
		public void onConferenceDescriptionChange(ConferenceDescription conferenceDescription) {
		}

		@Override
		public void onSpeakModeChange(ConferenceViewSpeakMode oldMode, ConferenceViewSpeakMode newMode, boolean isFirst) {
			updateSpeakMode();
		}

		@Override
		public void onAdmissionPolicyChange(AdmissionPolicy oldAdmissionPolicy, AdmissionPolicy newAdmissionPolicy, boolean isFirst) {
			updateLock();
		}

		// Closes unless newRole is ORGANIZER or PRESENTER, because the remaining controls
		// need one of those roles.
		@Override
		public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
			super.onCurRoleChange(oldRole, newRole, isFirst);
			if (!PermissionRole.ORGANIZER.equals(newRole) && !PermissionRole.PRESENTER.equals(newRole)) {
				finish();
			}
		}
	};

	/**
	 * Copies the switch state into the model and sets RESULT_OK before super finishes the
	 * activity. When the screen is closed by finish() from a listener, no result is set here.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		moreActionModel.setHideLocalVideo(mHideLocalSwitch.isChecked());
		intent.putExtra(KEY_MORE_ACTION, moreActionModel);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * A CompoundButton toggles itself before its click listener runs, so isChecked below is the
	 * state the user now wants. Layout taps only send modifyLayout with 0 and null; the tags
	 * change later, when onConferenceViewChange runs updateLayout.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.more_layer_1_and_n) {
			ServiceManager.getCallService().modifyLayout(VideoLayout.VIDEO_LAYOUT_SPEECH_EXCITATION, 0, null);
		} else if (id == R.id.more_layer_single) {
			ServiceManager.getCallService().modifyLayout(VideoLayout.VIDEO_LAYOUT_EXCLUSIVE, 0, null);
		} else if (id == R.id.more_layer_equal) {
			ServiceManager.getCallService().modifyLayout(VideoLayout.VIDEO_LAYOUT_EQUALITY, 0, null);
		} else if (id == R.id.more_conference_lock_switch) {
			AnalyticsManager.onEvent(this, "Meeting_More_CallSettings_Lock");
			
			// Checked means the user asked to lock, which opens the lock window; unchecked opens
			// the unlock confirmation.
			if (mConferenceLockSwitch.isChecked()) {
				onClickConferenceLock();
			} else {
				onClickConferenceUnlock();
			}
		} else if (id == R.id.more_speak_mode_switch) {
			AnalyticsManager.onEvent(this, "Meeting_More_CallSettings_SpeakingMode");
			if (mHandupModeSwitch.isChecked()) {
				onClickSpeakModeOpen();
			} else {
				// Turning hand-up mode off asks for no confirmation and sends FREE at once; a
				// failure only shows a toast with the error code.
				ServiceManager.getCallService().setSpeakMode(ConferenceViewSpeakMode.FREE, new CallBack<Void, Integer>(getReleasable()) {
					@Override
					public void onSuccess(Void result) {
					}

					@Override
					public void onFailure(Integer errorCode) {
						ToastUtil.toast(AppWrapper.getApp(), "setSpeakMode free failed :" + errorCode);
					}
				});
			}
		}
	}

	/**
	 * onCancel turns the switch back off because no lock was applied; after onFinish the switch is
	 * left on, and updateLock resyncs it on the next admission policy change.
	 */
	private ConferenceLockWindow.ConferenceLockCallback mConferenceLockCallback = new ConferenceLockWindow.ConferenceLockCallback() {
		@Override
		public void onFinish() {
		}

		@Override
		public void onCancel() {
			mConferenceLockSwitch.setChecked(false);
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.more_conference_lock_switch) {
		} else if (id == R.id.more_speak_mode_switch) {
		}
	}

	/**
	 * The click has already unchecked the switch. Confirm sends the ANONYMOUS policy with attendee
	 * bypass on and no auto-promote. Dismissing the dialog and pressing its cancel button both
	 * re-check the switch, so it again shows the lock that is still in force.
	 */
	public void onClickConferenceUnlock() {
		if (unlockWindow == null) {
			unlockWindow = new ConfirmDialog(this);
		}
		unlockWindow.setTitle(R.string.tk_submenu_unlock_conference);
		unlockWindow.setMessage(R.string.tk_submenu_unlock_conference_msg);
		unlockWindow.setConfirm(new ConfirmDialog.IOnConfirmListener() {
			@Override
			public void onConfirm(ConfirmDialog confirmDialog) {
				ServiceManager.getCallService().modifyConferenceLock(
						AdmissionPolicy.ANONYMOUS,
						AttendeeByPass.ATTENDEE_BY_PASS_TRUE,
						AutoPromote.NONE, null);
			}
		});
		unlockWindow.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mConferenceLockSwitch.setChecked(true);
			}
		});
		unlockWindow.setCancel(new ConfirmDialog.IOnCancelListener() {
			@Override
			public void onCancel(ConfirmDialog confirmDialog) {
				mConferenceLockSwitch.setChecked(true);
			}
		});
		unlockWindow.show();
	}

	/**
	 * The callback is set again even when the window is reused; the isAdded check keeps the same
	 * fragment from being shown twice.
	 */
	public void onClickConferenceLock() {
		if (mLockWindow == null) {
			mLockWindow = new ConferenceLockWindow();
		}

		mLockWindow.setConferenceLockCallback(mConferenceLockCallback);
		if (mLockWindow.isAdded()) {
			return;
		}
		mLockWindow.show(getSupportFragmentManager());
	}

	/**
	 * The click has already checked the switch. Confirm requests HAND_UP, and a failure shows a
	 * toast with the error code. Both cancel paths uncheck the switch, because the mode was not
	 * changed.
	 */
	public void onClickSpeakModeOpen() {
		if (confirmSpeakModeWindow == null) {
			confirmSpeakModeWindow = new ConfirmDialog(this);
		}
		confirmSpeakModeWindow.setTitle(R.string.tk_submenu_handup_mode);
		confirmSpeakModeWindow.setMessage(R.string.tk_submenu_handup_mode_msg);
		confirmSpeakModeWindow.setConfirm(new ConfirmDialog.IOnConfirmListener() {
			@Override
			public void onConfirm(ConfirmDialog confirmDialog) {
				ServiceManager.getCallService().setSpeakMode(ConferenceViewSpeakMode.HAND_UP, new CallBack<Void, Integer>(getReleasable()) {
					@Override
					public void onSuccess(Void result) {
					}

					@Override
					public void onFailure(Integer errorCode) {
						ToastUtil.toast(AppWrapper.getApp(), "setSpeakMode handup failed : " + errorCode);
					}
				});
			}
		});

		confirmSpeakModeWindow.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mHandupModeSwitch.setChecked(false);
			}
		});

		confirmSpeakModeWindow.setCancel(new ConfirmDialog.IOnCancelListener() {
			@Override
			public void onCancel(ConfirmDialog confirmDialog) {
				mHandupModeSwitch.setChecked(false);
			}
		});
		confirmSpeakModeWindow.show();
	}

	/**
	 * Builds the invite window once, with sharing off. If the contacts service cannot be found by
	 * its route, a toast is shown and the method returns without dismissing the window. The other
	 * item opens InviteOtherActivity with CallActivity's request code, and both invite items
	 * dismiss the window after launching.
	 */
	public void performClickInvite() {
		if (mInviteWindow == null) {
			mInviteWindow = new InviteWindow();
			mInviteWindow.setEnableShare(false);
			mInviteWindow.setMenuListner(new InnerListView.OnItemClickListener() {
				@Override
				public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
					PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
					// type 2: cancel item
					if (item.type == PopWindow.Item.TYPE_CANCEL) {
						mInviteWindow.dismiss();
					} else {
						// tag 300: invite from contacts, tag 301: manual invite
						if (item.tag == InviteWindow.TAG_INVITE_CONTACT) {

							IContactService service = (IContactService) ModuleManager.getService("/ylcontacts/service");
							if (service == null) {
								ToastUtil.toast(AppWrapper.getApp(), R.string.contact_not_found);
								return;
							}
							service.startConferenceInviteActivity(CallSettingActivity.this);
						} else if (item.tag == InviteWindow.TAG_INVITE_OTHER) {
							InviteOtherActivity.start(CallSettingActivity.this, CallActivity.REQ_CODE_INVITEOTHER);
						}
						mInviteWindow.dismiss();
					}
				}
			});
		}
		// Returns when the fragment is already added, so a repeated tap cannot show it twice.
		if (mInviteWindow.isAdded()) {
			return;
		}
		mInviteWindow.show(getSupportFragmentManager());
	}



}
