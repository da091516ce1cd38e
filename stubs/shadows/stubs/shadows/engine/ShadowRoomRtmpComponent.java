// Stand-in for the native engine vc_sdk_native: live streaming (RTMP) of a conference room (ShadowRoomController.Room).
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(className = "com.vc.sdk.RoomRtmpComponent$CppProxy", isInAndroidSdk = false)
public class ShadowRoomRtmpComponent {

    private static RoomRtmpState state(ShadowRoomController.Room room, int bizCode) {
        ArrayList<RoomRtmpUserInfo> users = new ArrayList<>();
        users.add(new RoomRtmpUserInfo("rtmp://meeting.invalid/" + room.number, true, room.rtmpStatus, 0, 0));
        return new RoomRtmpState(true, bizCode, users);
    }

    @Implementation
    protected RoomRtmpState native_getRtmpState(long ref) {
        return state(Engine.state(ref), 0);
    }

    @Implementation
    protected int native_setRtmpState(long ref, RoomRtmpStatus status) {
        ShadowRoomController.Room room = Engine.state(ref);
        return room.request(() -> {
            // a resumed live stream runs again: the server reports it as started
            room.rtmpStatus = status == RoomRtmpStatus.RESUME ? RoomRtmpStatus.START : status;
            RoomRtmpState state = state(room, ShadowAccessAgent.BIZ_OK);
            room.notify(observer -> observer.onRtmpStateChange(state));
        });
    }
}
