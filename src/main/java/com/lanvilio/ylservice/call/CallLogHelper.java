/*
 * Writes one info-level log line under the given tag, summing up a conference member's info, hold
 * state, audio and video filters and role.
 */
package com.lanvilio.ylservice.call;

import com.vc.sdk.RoomMember;
import com.lanvilio.base.debug.YLog;

public class CallLogHelper {

    public static final  void printRoomMember(String tag,String from, RoomMember member) {
        // A null caller label falls back to the method name, so the log prefix never reads "null".
        if (from == null) {
            from = "printRoomMember";
        }
        // Any exception raised while building the line is caught and logged with its message
        // instead of reaching the caller. This includes the NullPointerException that a null
        // member causes.
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("RoomMember [").append(member.getMemberInfo()).append("]");
            buffer.append("[ isCurrentUser ").append(member.isCurrentUser()).append(",");
            buffer.append("isFocus ").append(member.getAudioEgressFilter()).append(",");
            buffer.append("isHoldOn ").append(member.isHoldOn()).append(",");
            buffer.append("AudioIngress ").append(member.getAudioIngressFilter()).append(",");
            buffer.append("AudioEgress ").append(member.getAudioEgressFilter()).append(",");
            buffer.append("VideoIngress ").append(member.getVideoIngressFilter()).append(",");
            buffer.append("VideoEgress ").append(member.getVideoEgressFilter()).append(",");
            buffer.append("getRole ").append(member.getPermissionRole()).append("]");
            // The output looks like "from RoomMember [info][ isCurrentUser true,...,getRole
            // role]", with the from label first.
            YLog.i(tag, from + " " + buffer.toString());
        } catch (Exception e) {
            YLog.i(tag, from + " err : " + e.getLocalizedMessage());
        }
    }
}
