// Stand-in for the native meeting engine vc_sdk_native (SIP client, media, conference control), which no registry
// serves: the engine's objects are the com.vc.sdk CppProxy classes, whose natives the shadows in this package carry.
// This class is their shared part: it makes proxy objects whose native reference names a Java state object, and
// calls the app's observers later on the main looper, as the engine's own threads would.
package stubs.shadows.engine;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {
    private static final AtomicLong NEXT_REF = new AtomicLong(1);
    private static final Map<Long, Object> STATES = new ConcurrentHashMap<>();

    private Engine() {
    }

    /** A new engine object of the given API class, whose natives reach {@code state}. */
    public static <T> T proxy(Class<T> api, Object state) {
        long ref = NEXT_REF.getAndIncrement();
        STATES.put(ref, state);
        try {
            Class<?> proxyClass = Class.forName(api.getName() + "$CppProxy", true, api.getClassLoader());
            return api.cast(ReflectionHelpers.callConstructor(proxyClass, ClassParameter.from(long.class, ref)));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The state object of the engine object with this native reference. */
    @SuppressWarnings("unchecked")
    public static <T> T state(long ref) {
        return (T) STATES.get(ref);
    }

    /** The state objects of type {@code type} of the engine objects made so far (as one server sees all its clients'). */
    static <T> List<T> states(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object state : STATES.values()) {
            if (type.isInstance(state)) {
                found.add(type.cast(state));
            }
        }
        return found;
    }

    /** Forgets the engine object with this native reference (the app released it); its state, or null. */
    @SuppressWarnings("unchecked")
    static <T> T forget(long ref) {
        return (T) STATES.remove(ref);
    }

    /** The native reference of an engine object made by {@link #proxy}. */
    public static long ref(Object proxy) {
        return ReflectionHelpers.getField(proxy, "nativeRef");
    }

    /** Runs {@code callback} later on the main looper, as an engine thread reports an event. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
