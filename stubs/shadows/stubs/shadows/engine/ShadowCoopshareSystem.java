// Stand-in for the native engine vc_sdk_native: its CoopshareSystem, the meeting side of the whiteboard library's
// co-annotation system (createWithSwig wraps that system by its handle). connectNetShare joins the system to the
// cooperation channel of a call (Meeting.getCoopShareChannel); what the far side of that call shares then reaches
// the system (ShadowMeeting.cooperation), until leaveNetShare.
package stubs.shadows.engine;

import com.vc.sdk.CoopshareSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.shadows.whiteboard.ShadowWhiteboardNativeJNI;

@Implements(className = "com.vc.sdk.CoopshareSystem$CppProxy", isInAndroidSdk = false)
public class ShadowCoopshareSystem {
    static final class Share {
        final ShadowWhiteboardNativeJNI.Board board;
        ShadowMeeting.Call call;

        Share(ShadowWhiteboardNativeJNI.Board board) {
            this.board = board;
        }
    }

    @Implementation
    protected static CoopshareSystem createWithSwig(long handle) {
        ShadowWhiteboardNativeJNI.Board board = ShadowWhiteboardNativeJNI.board(handle);
        return board == null ? null : Engine.proxy(CoopshareSystem.class, new Share(board));
    }

    @Implementation
    protected boolean native_connectNetShare(long ref, long channel, long conferenceId, int callId, boolean isCreator) {
        Share share = Engine.state(ref);
        Object call = Engine.state(channel);
        if (!(call instanceof ShadowMeeting.Call)) {
            return false;
        }
        share.call = (ShadowMeeting.Call) call;
        share.call.coop = share;
        if (share.call.coopScene != 0) {
            share.board.scene(share.call.coopScene);
        }
        return true;
    }

    @Implementation
    protected void native_leaveNetShare(long ref) {
        Share share = Engine.state(ref);
        if (share.call != null) {
            share.call.coop = null;
            share.call = null;
        }
    }
}
