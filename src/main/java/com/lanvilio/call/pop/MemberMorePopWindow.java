/*
 * Builds the per-member action menu in a conference. update sorts the member into a role bucket
 * and picks a layout by conference type, then one of three builders appends a title header, the
 * actions for that role and a cancel entry. Item tags say which action was chosen. Mute and focus
 * each keep a single tag and only switch their label with the member's current state. The member
 * model is kept so callers can read it back through getMemberModel.
 */
package com.lanvilio.call.pop;

import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.Profile;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.conference.MemberModel;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

public class MemberMorePopWindow extends PopWindow {
    public static final int TAG_CLOSE_AUDIO_RECV = 0;
    public static final int TAG_CHAT = TAG_CLOSE_AUDIO_RECV + 1;
    public static final int TAG_FOCUS_VIDEO = TAG_CLOSE_AUDIO_RECV + 2;
    public static final int TAG_SET_HOLD_ON = TAG_CLOSE_AUDIO_RECV + 3;
    public static final int TAG_SET_PRESENT = TAG_CLOSE_AUDIO_RECV + 4;
    public static final int TAG_SET_ATTENDEE = TAG_CLOSE_AUDIO_RECV + 5;
    public static final int TAG_SET_CAST_VIEWER = TAG_CLOSE_AUDIO_RECV + 6;
    public static final int TAG_RENAME = TAG_CLOSE_AUDIO_RECV + 7;
    public static final int TAG_REMOVE = TAG_CLOSE_AUDIO_RECV + 8;
    public static final int TAG_SET_LECTURER = TAG_CLOSE_AUDIO_RECV + 9;
    public static final int TAG_TITLE = TAG_CLOSE_AUDIO_RECV + 10;
    /**
     * Internal role buckets; ROLE_ME takes precedence over the member's permission role.
     */
    private static final int ROLE_ME = 0;
    private static final int ROLE_PRESENT = 1;
    private static final int ROLE_ATTENDE = 2;
    private static final int ROLE_CAST_VIEWER = 3;
    private static final int MODE_VIDEO_NORMAL = 0;
    private static final int MODE_AUDIO = 1;
    private static final int MODE_VIDEO_BROADCAST = 2;

    private MemberModel mMemberModel;

    private int mMode = MODE_VIDEO_NORMAL;
    /**
     * Not reset by update, so a permission role missing from the switch keeps the bucket left by
     * the previous member.
     */
    private int mRole = ROLE_ATTENDE;

    public MemberMorePopWindow() {
        super();
    }

    public void update(MemberModel model) {
        mMemberModel = model;
        RoomMember member = model.getData();
        mData.clear();

        // The current user is checked first, so even an organizer gets the ROLE_ME menu for their
        // own entry.
        if (member.isCurrentUser()) {
            mRole = ROLE_ME;
        } else {
            switch (member.getPermissionRole()) {
                case CAST_VIEWER:
                    mRole = ROLE_CAST_VIEWER;
                    break;
                case PRESENTER:
                // Organizers share the presenter bucket.
                case ORGANIZER:
                    mRole = ROLE_PRESENT;
                    break;
                case ATTENDEE:
                    mRole = ROLE_ATTENDE;
                    break;
            }
        }

        // The audio check comes before the seminar profile check; a seminar video conference uses
        // the broadcast layout, and every other case uses the normal one.
        if (ServiceManager.getCallService().isAudioConference()) {
            addAudioMenu(member);
        } else if (Profile.SEMINAR.equals(ServiceManager.getCallService().getConfProfile())) {
            addVideoBroadcastMenu(member);
        } else {
            addVideoNormalMenu(member);
        }
    }

    public MemberModel getMemberModel() {
        return mMemberModel;
    }

    private void addVideoNormalMenu(RoomMember member) {
        // Normal video layout. ROLE_CAST_VIEWER falls to default here and adds nothing, leaving
        // the menu empty after the clear in update.
        switch (mRole) {
            case ROLE_ME:
                //名称
                addTitle(member);
                addRenameMenu(member);
                //焦点视频
                addFocusMenu(member);
                //静音
                addEgressMenu(member);
                addCancelMenu();
                break;
            // For a presenter or organizer: title, set attendee unless the member is an organizer,
            // focus, mute, remove when allowed, then cancel.
            case ROLE_PRESENT:
                addTitle(member);
                addRenameMenu(member);
                //设为入会者
                addSetAttendeeMenu(member);
                addFocusMenu(member);
                addEgressMenu(member);
                addChatMenu(member);
                addRemoveMenu(member);
                addCancelMenu();
                break;
            // An attendee gets the same shape, with set presenter in place of set attendee and a
            // hold-on entry after focus.
            case ROLE_ATTENDE:
                addTitle(member);
                addRenameMenu(member);
                addSetPresentMenu(member);
                addFocusMenu(member);
                addHoldOnMenu(member);
                addEgressMenu(member);
                addChatMenu(member);
                addRemoveMenu(member);
                addCancelMenu();

                break;
            default:
                break;
        }
    }

    private void addAudioMenu(RoomMember member) {
        // Audio layout: like the normal one but without focus entries; the cast viewer bucket
        // again adds nothing.
        switch (mRole) {
            case ROLE_ME:
                //名称
                addTitle(member);
                addRenameMenu(member);
                addCancelMenu();
                break;
            case ROLE_PRESENT:
                addTitle(member);
                addRenameMenu(member);
                //设为入会者
                addSetAttendeeMenu(member);
                addEgressMenu(member);
                addChatMenu(member);
                addRemoveMenu(member);
                addCancelMenu();
                break;
            case ROLE_ATTENDE:
                addTitle(member);
                addRenameMenu(member);
                //设为演讲者
                addSetPresentMenu(member);
                addEgressMenu(member);
                // Here hold-on comes after mute, the reverse of the order in the video layouts.
                addHoldOnMenu(member);
                addChatMenu(member);
                addRemoveMenu(member);
                addCancelMenu();
                break;
            default:
                break;
        }
    }

    private void addVideoBroadcastMenu(RoomMember member) {
        // Broadcast layout, the only one that handles ROLE_CAST_VIEWER and offers set cast viewer.
        switch (mRole) {
            case ROLE_ME:
                //名称
                addTitle(member);
                addRenameMenu(member);
                //焦点视频
                addFocusMenu(member);
                //静音
                addEgressMenu(member);
                addCancelMenu();
                break;
            case ROLE_PRESENT:
                addTitle(member);
                addRenameMenu(member);
                //设为入会者
                addSetAttendeeMenu(member);
                addSetCastViewerMenu(member);
                addFocusMenu(member);
                addEgressMenu(member);
                addChatMenu(member);
                addRemoveMenu(member);
                addCancelMenu();
                break;
            // Example: an attendee who is not an organizer gets title, set presenter, set cast
            // viewer, focus, hold on, mute, remove and cancel.
            case ROLE_ATTENDE:
                addTitle(member);
                addRenameMenu(member);
                addSetPresentMenu(member);
                addSetCastViewerMenu(member);
                addFocusMenu(member);
                addHoldOnMenu(member);
                addEgressMenu(member);
                addChatMenu(member);
                addRemoveMenu(member);
                addCancelMenu();

                break;
            // A cast viewer can be set back to attendee, muted or removed, but gets no focus or
            // hold-on entry.
            case ROLE_CAST_VIEWER:
                addTitle(member);
                addRenameMenu(member);
                //设为入会者
                addSetAttendeeMenu(member);
                addEgressMenu(member);
                addRemoveMenu(member);
                addCancelMenu();
                break;
            default:
                break;
        }
    }

    private void addChatMenu(RoomMember member) {
    }

    private void addTitle(RoomMember member) {
        // The header text is the member's display text formatted into the title string.
        addHeaderMenu(AppWrapper.getString(R.string.tk_member_more_title, member.getMemberInfo().getDisplayText()));
    }

    private void addRenameMenu(RoomMember member) {
    }

    private void addEgressMenu(RoomMember member) {
        // Both labels use TAG_CLOSE_AUDIO_RECV, so the tag alone does not say whether this is a
        // mute or an unmute; a BLOCK egress filter shows the unmute label.
        if (MediaFilter.BLOCK.equals(member.getAudioEgressFilter())) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_cancel_mute_mic), TAG_CLOSE_AUDIO_RECV));
        } else {
            addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_mute_mic), TAG_CLOSE_AUDIO_RECV));
        }
    }

    private void addFocusMenu(RoomMember member) {
        // Same toggle pattern: one TAG_FOCUS_VIDEO for both setting and cancelling focus, with the
        // label chosen by isFocus.
        if (member.isFocus()) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_cancel_focus_video), TAG_FOCUS_VIDEO));
        } else {
            addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_focus_video), TAG_FOCUS_VIDEO));
        }
    }

    private void addHoldOnMenu(RoomMember member) {
        addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_hold_on), TAG_SET_HOLD_ON));
    }

    private boolean isCreator(RoomMember member) {
        return ServiceManager.getCallService().curIsOrganizer();
    }

    private void addSetPresentMenu(RoomMember member) {
        addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_set_present), TAG_SET_PRESENT));
    }


    private void addSetAttendeeMenu(RoomMember roomMember) {
        // Skipped for organizers and for the current user; for example, an organizer in the
        // presenter bucket gets no set-attendee entry.
        if (!PermissionRole.ORGANIZER.equals(roomMember.getPermissionRole()) && !roomMember.isCurrentUser()) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_set_guest), TAG_SET_ATTENDEE));
        }
    }

    private void addSetCastViewerMenu(RoomMember roomMember) {
        if (!PermissionRole.ORGANIZER.equals(roomMember.getPermissionRole()) && !roomMember.isCurrentUser()) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_set_cast_viewer), TAG_SET_CAST_VIEWER));
        }
    }


    private void addRemoveMenu(RoomMember roomMember) {
        // Removal is offered only for other members whom the call service does not report as
        // organizer; this uses the service's isOrganizer rather than the permission-role check
        // used above.
        if (!roomMember.isCurrentUser() && !ServiceManager.getCallService().isOrganizer(roomMember)) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_member_more_remove), TAG_REMOVE));
        }
    }
}
