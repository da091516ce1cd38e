/*
 * Holds one chat message for display and fills its sender, content, timestamp and status from an
 * SDK message item when one is set. The sender name comes from the room member's display text when
 * that is not empty, and otherwise from the item's own sender display text.
 * refreshTickBornAndStatus re-reads only the timestamp and status from the same stored item. The
 * formatted content and display-time fields are only ever filled through their setters.
 */
package com.lanvilio.call.data;

import android.text.TextUtils;

import com.vc.sdk.ChatItemStatus;
import com.vc.sdk.ChatMessageItem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.SelectableModel;

public class ChatRecordModel extends SelectableModel {
    //消息状态
    public static final int STATUS_UNKNOWN      = 0;
    /**
     * Plain integer status codes, kept apart from the ChatItemStatus value held in status.
     */
    public static final int STATUS_SENDFAILED   = 1;
    public static final int STATUS_SENDING      = 2;
    public static final int STATUS_SENDED       = 3;
    public static final int STATUS_RECEIVED     = 4;
    public static final int STATUS_DISPLAYED    = 5;
    public static final int STATUS_ACKNOWLEDGED = 6;

    /**
     * Source item for the copied fields; the copies are made only in setChatMessageItem and
     * refreshTickBornAndStatus.
     */
    private ChatMessageItem mChatMessageItem;

    private String sessionId;
    private String receiverId;
    private RecordType recordType;
    /**
     * Stays PENDING until an item is set or setStatus is called.
     */
    private ChatItemStatus status = ChatItemStatus.PENDING;
    private long tickBorn = 0;
    private String content;
    private String senderId;
    private String senderName;

    /**
     * Neither field is derived from content or tickBorn in this class; callers supply the already
     * formatted text.
     */
    private String formatContent;
    private String formatDisplayTime;

    public ChatMessageItem getChatMessageItem() {
        return mChatMessageItem;
    }

    /**
     * A null item is stored but leaves every previously copied field as it was.
     */
    public void setChatMessageItem(ChatMessageItem chatMessageItem) {
        mChatMessageItem = chatMessageItem;
        if (mChatMessageItem != null) {
            setSenderId(mChatMessageItem.getSenderEntity());
            //载入数据时: 先找一次，看有没有改备注信息
            String remark = ServiceManager.getChatService().getRoomMemberManager()
                    .findUser(mChatMessageItem.getSenderEntity()).getMemberInfo().getDisplayText();
            // A null or empty remark falls back to the item's sender display text, so an unset
            // display text still yields a name.
            if(TextUtils.isEmpty(remark)){
                remark = mChatMessageItem.getSenderDisplayText();
            }
            setSenderName(remark);
            setContent(mChatMessageItem.getContext());
            setTickBorn(mChatMessageItem.getTimestamp());
            setStatus(mChatMessageItem.getStatus());
        }
    }

    /**
     * Updates only the timestamp and status; sender, name and content keep the values copied in
     * setChatMessageItem. Does nothing when no item is set.
     */
    public void refreshTickBornAndStatus() {
        if (mChatMessageItem != null) {
            setTickBorn(mChatMessageItem.getTimestamp());
            setStatus(mChatMessageItem.getStatus());
        }
    }

    public ChatItemStatus getStatus() {
        return status;
    }

    public void setStatus(ChatItemStatus status) {
        this.status = status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(RecordType recordType) {
        this.recordType = recordType;
    }

    public long getTickBorn() {
        return tickBorn;
    }

    public void setTickBorn(long tickBorn) {
        this.tickBorn = tickBorn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getFormatContent() {
        return formatContent;
    }

    public void setFormatContent(String formatContent) {
        this.formatContent = formatContent;
    }

    public String getFormatDisplayTime() {
        return formatDisplayTime;
    }

    public void setFormatDisplayTime(String formatDisplayTime) {
        this.formatDisplayTime = formatDisplayTime;
    }
}
