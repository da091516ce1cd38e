/*
 * Builds a popup menu of in-call actions and keeps it up to date. updateMenu rebuilds the whole
 * item list from the current call, conference, settings and preference state. It runs once when
 * the view is created, and again whenever the conference role, live-stream status or record status
 * changes, or a call is upgraded to a conference. Each item carries one of the TAG_ constants so
 * items with different actions can be told apart. The popup pushes itself on BackStackManager in
 * onCreate and removes itself in dismiss, and the service listeners added in initView are removed
 * in onDestroy.
 */
package com.lanvilio.call.pop;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRtmpStatus;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.call.VideoRecorderManger;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.yltalk.R;

/*
* 更多菜单
* */
public class MorePopMenu extends PopWindow {
    private final static String TAG = "MorePopMenu";

    /**
     * Item identifiers given to each Item; their values must stay distinct so the actions can be
     * told apart.
     */
    public static final int TAG_DTMF = 0x01;
    public static final int TAG_RECORD = 0x02;
    public static final int TAG_SWITCH2AUDIO = 0x03;
    public static final int TAG_SHARESCREEN = 0x04;
    public static final int TAG_SETTING = 0x05;
    public static final int TAG_RTMP = 0x06;
    public final static int TAG_AUDIO_DUMP_START = 0x07;
    public final static int TAG_AUDIO_DUMP_STOP = 0x08;
    public static final int TAG_HIDE_LOCALVIEW = 0x09;
    public static final int TAG_SHOW_LOCALVIEW = 0x0A;
    public static final int TAG_VIDEO_RECORDER = 0X0B;

    /**
     * Chooses between the hide and show local-view items. setIsLocalVisible does not rebuild the
     * menu, so a change only shows up the next time updateMenu runs.
     */
    private boolean isLocalVisible = true;

    @Override
    public void dismiss() {
        // Removing from BackStackManager here pairs with the push in onCreate, so every dismiss
        // path, including onBackPressed, unregisters the popup.
        super.dismiss();
        BackStackManager.getInstance().remove(this);
    }

    /**
     * Each callback just rebuilds the menu, because role, stream status and record status all
     * decide which items and labels appear.
     */
    IConferenceListener conferenceListener = new ConferenceLsnrAdapter(){
        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            updateMenu();
        }

        @Override
        public void onRtmpStatusChange(RoomRtmpStatus oldStatus, RoomRtmpStatus newStatus, boolean isFirst) {
            updateMenu();
        }

        @Override
        public void onRecordStatusChange(RoomRecordStatus oldStatus, RoomRecordStatus newStatus, boolean isFirst) {
            updateMenu();
        }
    };

    /**
     * Once a call becomes a conference, the conference-only checks in addRtmpMenu, addRecordMenu
     * and addSettingMenu can start to pass, so the menu is rebuilt.
     */
    ICallListener callListener = new CallLsnrAdapter(){
        @Override
        public void onUpgradeConfSuccess() {
            updateMenu();
        }
    };

    public void updateMenu() {
        // Clearing first means repeated listener callbacks never duplicate items. Items are then
        // added in a fixed order: DTMF, live stream, record, local view, settings, then the
        // diagnostic entries. Any entry whose checks fail is skipped.
        mData.clear();

        // The preference defaults to "1", so the DTMF item shows unless some other value is
        // stored.
        if ("1".equals(SharedPreferencesHelper.getInstance().getString("meeting.dail","1"))){
            addDtmfMenu();
        }
        addRtmpMenu();
        addRecordMenu();
        // The local-view toggle is offered only when the call service reports no support for video
        // subscription.
        if (!ServiceManager.getCallService().supportVideoSubscribe()) {
            addHideLocalViewMenu();
        }
        addSettingMenu();

        // The three diagnostic items appear together when the custom id is "develop" or "hook", or
        // when audio recording is enabled in settings.
        if("develop".equals(ServiceManager.getSettingsService().getCustomId())||
                "hook".equals(ServiceManager.getSettingsService().getCustomId())||
                ServiceManager.getSettingsService().enableAudioRecord()){
            //通话录音添加到菜单
            addRemoteVideoRecoderMenu();
            addAudioDumpStartMenu();
            addAudioDumpStopMenu();
        }


        // Called once, after all items are added, so the popup redraws from the finished list.
        notifyMenuChange();
    }

    public void setIsLocalVisible(boolean isLocalVisible) {
        this.isLocalVisible = isLocalVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackStackManager.getInstance().push(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The listeners are registered before the first updateMenu, so a status change that
        // arrives afterwards still triggers a rebuild.
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        ServiceManager.getCallService().addCallListener(callListener);

        updateMenu();
    }

    @Override
    public void onDestroy() {
        ServiceManager.getCallService().removeCallListener(callListener);
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // The popup dismisses itself before passing the event to the base class, so a back press
        // closes this menu.
        dismiss();
        return super.onBackPressed();
    }

    private void addDtmfMenu() {
        Item item = new Item(AppWrapper.getString(R.string.tk_submenu_dtmf),
                TAG_DTMF, R.drawable.tk_more_dtmf, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
        item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
        addMenu(item);
    }

    /**
     * The live stream entry needs an initialized conference with live streaming enabled, a current
     * member who is present and not on hold, and the organizer or presenter role.
     */
    private void addRtmpMenu() {
        if (!ServiceManager.getCallService().conferenceIsInitialized()
                || !ServiceManager.getCallService().enableRtmp()) {
            return;
        } else {
            RoomMember  member = ServiceManager.getCallService().curGetInfo();
            if (member == null || member.isHoldOn()) {
                return;
            }
        }
        PermissionRole role = ServiceManager.getCallService().curGetRole();
        if (PermissionRole.ORGANIZER.equals(role) || PermissionRole.PRESENTER.equals(role)) {
            Item item;
            // The label follows the stream status. Example: a presenter whose stream status is
            // PAUSE sees tk_rtmp_pause, and any status other than START or PAUSE shows
            // tk_submenu_direct_broadcast. All three labels share TAG_RTMP.
            switch (ServiceManager.getCallService().rtmpGetStaus()) {
                case START:
                    item = new Item(AppWrapper.getString(R.string.tk_rtmp_ing),
                            TAG_RTMP, R.drawable.tk_more_rtmp, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
                    item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
                    addMenu(item);
                    break;
                case PAUSE:
                    item = new Item(AppWrapper.getString(R.string.tk_rtmp_pause),
                            TAG_RTMP, R.drawable.tk_more_rtmp, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
                    item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
                    addMenu(item);
                    break;
                default:
                    item = new Item(AppWrapper.getString(R.string.tk_submenu_direct_broadcast),
                            TAG_RTMP, R.drawable.tk_more_rtmp, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
                    item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
                    addMenu(item);
                    break;
            }
        }
    }

    /**
     * The record entry needs a call session. Outside a conference it also needs an account session
     * whose YTMS domain equals the session's local domain; inside one it needs a current member
     * who is not on hold. Unlike the live stream entry, it has no role check.
     */
    private void addRecordMenu() {
        CallSession session = ServiceManager.getCallService().getSession();
        if(session == null)
            return;
        if(!ServiceManager.getCallService().conferenceIsInitialized()){
            AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
            if(accountSession == null || session == null || !accountSession.getYtmsDomain().equals(session.getLocalDomain()))
                return;
        }else{
            RoomMember member = ServiceManager.getCallService().curGetInfo();
            if (member == null || member.isHoldOn()) {
                return;
            }
        }
        Item item;
        // START gives tk_record_ing, PAUSE gives tk_record_pause, and any other status gives the
        // plain record label; every case uses TAG_RECORD and is added once after the switch.
        switch (ServiceManager.getCallService().recordGetStaus()) {
            case START:
                item = new Item(AppWrapper.getString(R.string.tk_record_ing),
                        TAG_RECORD, R.drawable.tk_more_record, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
                item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
                break;
            case PAUSE:
                item = new Item(AppWrapper.getString(R.string.tk_record_pause),
                        TAG_RECORD, R.drawable.tk_more_record, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
                item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
                break;
            default:
                item = new Item(AppWrapper.getString(R.string.tk_submenu_record),
                        TAG_RECORD, R.drawable.tk_more_record, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
                item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
                break;
        }
        addMenu(item);
    }

    private void addHideLocalViewMenu() {
        // Items appear only when getMediaType() returns 0; for any other value neither local-view
        // item is added.
        boolean video = ServiceManager.getMediaService().getMediaType() == 0;
        if (video) {
            // Both states share one icon and differ only in label and tag: TAG_HIDE_LOCALVIEW
            // while the local view is visible, TAG_SHOW_LOCALVIEW while it is hidden.
            if (isLocalVisible) {
                Item item = new Item(AppWrapper.getString(R.string.tk_submenu_hide_localvideo),
                        TAG_HIDE_LOCALVIEW, R.drawable.tk_more_hide_local, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
                item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
                addMenu(item);
            } else {
                Item item = new Item(AppWrapper.getString(R.string.tk_submenu_show_localvideo),
                        TAG_SHOW_LOCALVIEW, R.drawable.tk_more_hide_local, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
                item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
                addMenu(item);
            }
        }
    }

    /**
     * The settings entry appears only for the presenter or organizer of an initialized conference
     * who is present and not on hold. Here the role is read from the member info, not from
     * curGetRole as in addRtmpMenu.
     */
    private void addSettingMenu() {
        if (!ServiceManager.getCallService().conferenceIsInitialized()) return;

        RoomMember member = ServiceManager.getCallService().curGetInfo();
        if (member == null) {
            return;
        }
        if (member.isHoldOn()) return;

        if (PermissionRole.PRESENTER.equals(member.getPermissionRole())
                || PermissionRole.ORGANIZER.equals(member.getPermissionRole())) {
            Item item = new Item(AppWrapper.getString(R.string.tk_submenu_settings),
                    TAG_SETTING, R.drawable.tk_more_setting, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
            item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
            addMenu(item);
        }
    }

    private void addRemoteVideoRecoderMenu(){
        Item item;
        // The label is read from VideoRecorderManger on each rebuild: the stop text while the
        // recorder is enabled, the start text otherwise. This entry reuses the settings icon.
        boolean enable = VideoRecorderManger.getInstance().isEnable();
        item = new Item(AppWrapper.getString(enable ? R.string.remote_video_record_stop : R.string.remote_video_record_start),
                TAG_VIDEO_RECORDER, R.drawable.tk_more_setting, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
        item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
        addMenu(item);
    }

    //开始录音
    private void addAudioDumpStartMenu() {
        // The start and stop entries are always added as a pair, whatever the current state, with
        // fixed labels instead of string resources.
        Item item = new Item("开始录音",
                TAG_AUDIO_DUMP_START, R.drawable.tk_more_dtmf, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
        item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
        addMenu(item);
    }

    //结束录音
    private void addAudioDumpStopMenu() {
        Item item = new Item("结束录音",
                TAG_AUDIO_DUMP_STOP, R.drawable.tk_more_dtmf, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.drawablePadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_drawable_padding);
        item.leftPadding = AppWrapper.getDimensionPixelOffset(R.dimen.tk_more_left_padding);
        addMenu(item);
    }
}
