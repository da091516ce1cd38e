// Stand-in for the native whiteboard library whiteboard_android (a renderer no registry serves): the JNI entry points
// of com.lanvilio.whiteboard.jni that the app reaches. The library keeps one co-annotation system (Board); it draws
// nothing, keeps what the app set (created, started, mode, window, platform ports) and tells the app's platform ports
// when the scene that the meeting's share carries changes, later on the main looper as the library's thread would.
package stubs.shadows.whiteboard;

import com.lanvilio.whiteboard.jni.CCoopshareSystem;
import com.lanvilio.whiteboard.jni.CPlatformPorts;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.shadows.engine.Engine;

@Implements(className = "com.lanvilio.whiteboard.jni.WhiteboardNativeJNI", isInAndroidSdk = false)
public class ShadowWhiteboardNativeJNI {
    /** The library's co-annotation system. */
    public static final class Board {
        public final long handle = 1;
        public boolean created;
        public boolean started;
        public int mode = -1;
        public Object window;
        /** The scene shown (a Scenes code, 0 for none). */
        public int scene;
        CPlatformPorts ports;

        /** The share this system is connected to now carries {@code type}: the app's platform ports hear of it. */
        public void scene(int type) {
            scene = type;
            CPlatformPorts to = ports;
            if (to != null) {
                Engine.post(() -> to.CoopshareTypeChange(type));
            }
        }
    }

    public static final Board BOARD = new Board();

    /** The system of a native handle (GetNativeHandle's value), or null. */
    public static Board board(long handle) {
        return BOARD.created && handle == BOARD.handle ? BOARD : null;
    }

    @Implementation
    protected static long CCoopshareSystem_Create() {
        BOARD.created = true;
        return BOARD.handle;
    }

    @Implementation
    protected static void CCoopshareSystem_Start(long ptr, CCoopshareSystem system) {
        BOARD.started = true;
    }

    @Implementation
    protected static void CCoopshareSystem_SetMode(long ptr, CCoopshareSystem system, int mode) {
        BOARD.mode = mode;
    }

    @Implementation
    protected static void CCoopshareSystem_UpdateWindow(long ptr, CCoopshareSystem system, Object surface) {
        BOARD.window = surface;
    }

    @Implementation
    protected static long CCoopshareSystem_GetNativeHandle(long ptr, CCoopshareSystem system) {
        return ptr;
    }

    @Implementation
    protected static void CPlatformPorts_SetPorts(long ptr, CPlatformPorts ports) {
        BOARD.ports = ports;
    }
}
