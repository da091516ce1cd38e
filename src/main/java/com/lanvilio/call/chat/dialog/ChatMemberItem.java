/*
 * List item for the chat-person picker, holding either a room member to chat with or a section
 * header. Calling setChatDialog copies the dialog's unread count and target member, and
 * setRoomMember in turn fills the name, account, user entity, role and hold state from that
 * member. These cached fields reflect the objects at the time they were set, not later changes.
 * Header items set only a name and the view type.
 */
package com.lanvilio.call.chat.dialog;

import android.text.TextUtils;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.adapter.IMultiBean;
import com.lanvilio.ylservice.ServiceManager;

public class ChatMemberItem implements IMultiBean {
    public static final int TYPE_CHAT_MEMBER = 1;
    public static final int TYPE_GROUP_HEADER = 2;

    private String name;
    private String accountName;
    private long unReadNum;
    private String mUserEntity;
    private PermissionRole mPermissionRole;
    private boolean mIsHoldOn;
    private ChatDialog mChatDialog;
    private RoomMember mRoomMember;
    /**
     * Defaults to a member row; SelectChatPersonDialog switches its own header items to
     * TYPE_GROUP_HEADER.
     */
    private int mViewType = TYPE_CHAT_MEMBER;

    /**
     * Only the CAST_VIEWER role counts; with no role set the answer is false.
     */
    public boolean isCastViewer() {
        if (mPermissionRole != null) {
            return PermissionRole.CAST_VIEWER.equals(mPermissionRole);
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getUserEntity() {
        return mUserEntity;
    }

    public void setUserEntity(String mUserEntity) {
        this.mUserEntity = mUserEntity;
    }

    public PermissionRole getPermissionRole() {
        return mPermissionRole;
    }

    public void setPermissionRole(PermissionRole mPermissionRole) {
        this.mPermissionRole = mPermissionRole;
    }

    public boolean isHoldOn() {
        return mIsHoldOn;
    }

    public void setHoldOn(boolean mIsHoldOn) {
        this.mIsHoldOn = mIsHoldOn;
    }

    /**
     * Read live from the dialog's target member rather than from the cached fields, so it follows
     * the member joining or leaving; items without a dialog, such as headers, report false.
     */
    public boolean isInMeeting() {
        if (mChatDialog != null) {
            return mChatDialog.getTargetMember().inMeeting();
        }
        return false;
    }


    public ChatDialog getChatDialog() {
        return mChatDialog;
    }

    /**
     * A null dialog clears the reference but keeps the unread count and member fields from any
     * earlier dialog.
     */
    public void setChatDialog(ChatDialog mChatDialog) {
        this.mChatDialog = mChatDialog;
        if (mChatDialog != null) {
            setUnReadNum(mChatDialog.getUnreadCount());
            setRoomMember(mChatDialog.getTargetMember());
        }
    }

    public RoomMember getRoomMember() {
        return mRoomMember;
    }

    /**
     * The name comes from the member manager's entry for the same user entity when its display
     * text is non-empty, else from the member's own info. For example, an empty manager text and a
     * member text of "Sam" give the name "Sam". A null member clears only the reference and leaves
     * the cached fields as they were.
     */
    public void setRoomMember(RoomMember mRoomMember) {
        this.mRoomMember = mRoomMember;
        if (mRoomMember != null) {

            // 优先使用成员管理器中的显示名称
            String displayText = ServiceManager.getChatService().getRoomMemberManager()
                    .findUser(mRoomMember.getUserEntity()).getMemberInfo().getDisplayText();

            setName(TextUtils.isEmpty(displayText) ? mRoomMember.getMemberInfo().getDisplayText() : displayText);
            setAccountName(mRoomMember.getMemberInfo().getDisplayNumber());
            setUserEntity(mRoomMember.getUserEntity());
            setPermissionRole(mRoomMember.getPermissionRole());
            setHoldOn(mRoomMember.isHoldOn());
        }
    }

    @Override
    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }
}
