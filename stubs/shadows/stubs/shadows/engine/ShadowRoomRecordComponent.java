// Stand-in for the native engine vc_sdk_native: cloud recording of a conference room (ShadowRoomController.Room).
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.RoomRecordComponent$CppProxy", isInAndroidSdk = false)
public class ShadowRoomRecordComponent {

    private static RoomRecordUsers users(ShadowRoomController.Room room, int bizCode) {
        return new RoomRecordUsers(bizCode, new RoomRecordUserInfo(room.recordStatus, 0, 0));
    }

    @Implementation
    protected RoomRecordUsers native_getRecordUsers(long ref) {
        return users(Engine.state(ref), 0);
    }

    @Implementation
    protected int native_setRecordState(long ref, RoomRecordStatus status) {
        ShadowRoomController.Room room = Engine.state(ref);
        return room.request(() -> {
            // a resumed recording runs again: the server reports it as started
            room.recordStatus = status == RoomRecordStatus.RESUME ? RoomRecordStatus.START : status;
            RoomRecordUsers users = users(room, ShadowAccessAgent.BIZ_OK);
            room.notify(observer -> observer.onRecordUsersChange(users));
        });
    }
}
