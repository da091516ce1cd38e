/*
 * Turns the chat service's current permission into one of four states by checking only whether
 * ATTENDEE appears in the group and private permit lists, and builds permit lists back from the
 * numeric form of that state. getMsgTag returns the state as a MessageModel tag,
 * getPermissionWindowTag as a code: 1 both allowed, 2 group only, 3 private only, 4 neither. The
 * two list builders accept the same codes, so a code read by getPermissionWindowTag can be turned
 * back into group and private lists.
 */
package com.lanvilio.call.chat;

import com.vc.sdk.ChatPermission;
import com.vc.sdk.PermissionRole;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.ylservice.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class ChatPermissionUtils {

    private static final String TAG = "ChatPermissionUtils";

    //聊天提示
    public static MessageModel.TAG getMsgTag() {

        // The permission is read from the service on every call, so the result follows the latest
        // update rather than a cached value.
        ChatPermission chatPermission = ServiceManager.getChatService().getChatPermission();
        List<PermissionRole> groupPermit = chatPermission.getGroupPermit();
        List<PermissionRole> privatePermit = chatPermission.getPrivatePermit();

        boolean isAllowGroupMsg = false;
        boolean isAllowPrivateMsg = false;

        // A null list counts the same as a list without ATTENDEE, meaning attendees are not
        // allowed on that channel.
        if (groupPermit != null) {
            isAllowGroupMsg = groupPermit.contains(PermissionRole.ATTENDEE);
        }
        if (privatePermit != null) {
            isAllowPrivateMsg = privatePermit.contains(PermissionRole.ATTENDEE);
        }

        // Two flags give four cases; other roles in the lists, such as PRESENTER, never affect the
        // result.
        if (!isAllowGroupMsg && !isAllowPrivateMsg) {
            return MessageModel.TAG.TAG_CHAT_ALL_FORBID;
        } else if (isAllowGroupMsg && !isAllowPrivateMsg) {
            return MessageModel.TAG.TAG_CHAT_ONLY_GROUP;
        } else if (!isAllowGroupMsg && isAllowPrivateMsg) {
            return MessageModel.TAG.TAG_CHAT_ONLY_PRIVATE;
        } else {
            return MessageModel.TAG.TAG_CHAT_ALL_ALLOW;
        }
    }

    //聊天提示
    public static int getPermissionWindowTag() {
        ChatPermission chatPermission = ServiceManager.getChatService().getChatPermission();
        List<PermissionRole> groupPermit = chatPermission.getGroupPermit();
        List<PermissionRole> privatePermit = chatPermission.getPrivatePermit();

        boolean isAllowGroupMsg = false;
        boolean isAllowPrivateMsg = false;

        if ((groupPermit != null) && (groupPermit.contains(PermissionRole.ATTENDEE))) {
            isAllowGroupMsg = true;
        }
        if ((privatePermit != null) && (privatePermit.contains(PermissionRole.ATTENDEE))) {
            isAllowPrivateMsg = true;
        }

        // Same truth table as getMsgTag expressed as codes; for example, ATTENDEE in the group
        // list but not in the private list gives 2.
        if (!isAllowGroupMsg && !isAllowPrivateMsg) {
            return 4;
        } else if (isAllowGroupMsg && !isAllowPrivateMsg) {
            return 2;
        } else if (!isAllowGroupMsg && isAllowPrivateMsg) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * PRESENTER is always included and ATTENDEE is added only for code 1 or 2; type 3 gives
     * [PRESENTER], type 1 gives [PRESENTER, ATTENDEE], and any other value such as 4 also gives
     * [PRESENTER].
     */
    public static ArrayList<PermissionRole> getGroupPermissionList(int type) {
        ArrayList<PermissionRole> groupPermission = new ArrayList<>();
        groupPermission.add(PermissionRole.PRESENTER);
        if (type == 1 || type == 2) {
            groupPermission.add(PermissionRole.ATTENDEE);
        }
        return groupPermission;
    }

    /**
     * Mirror of the group builder with ATTENDEE added for code 1 or 3; for example, type 2 gives
     * only [PRESENTER].
     */
    public static ArrayList<PermissionRole> getPrivatePermissionList(int type) {
        ArrayList<PermissionRole> privatePermission = new ArrayList<>();
        privatePermission.add(PermissionRole.PRESENTER);
        if (type == 1 || type == 3) {
            privatePermission.add(PermissionRole.ATTENDEE);
        }
        return privatePermission;
    }

    public static boolean isShowChangeTips() {
        // Constant result: callers always show the change tips.
        return true;
    }
}
