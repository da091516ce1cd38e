// Stand-in for the native engine vc_sdk_native: the description part of a conference room (ShadowRoomController.Room).
package stubs.shadows.engine;

import com.vc.sdk.ConferenceDescription;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.RoomDescriptionComponent$CppProxy", isInAndroidSdk = false)
public class ShadowRoomDescriptionComponent {

    private static ShadowRoomController.Room room(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected ConferenceDescription native_getConferenceDescription(long ref) {
        return room(ref).description();
    }

    @Implementation
    protected String native_getConfInfoUrl(long ref) {
        return room(ref).description().getConfInfoUrl();
    }

    /** The share text comes back through onGetShareInfo, as the server's answer. */
    @Implementation
    protected int native_getShareInfo(long ref, String language) {
        ShadowRoomController.Room room = room(ref);
        String text = room.subject + "\n" + room.number + "\n" + room.description().getConfInfoUrl();
        room.notify(observer -> observer.onGetShareInfo(0, text));
        return 1;
    }

    @Implementation
    protected long native_getConferenceId(long ref) {
        return room(ref).id;
    }
}
