// Stand-in for MMKV's native key-value store on this host: the served MMKV keeps its data in a native library that
// a JVM can't load, so its store is kept here in the app's "mmkv" shared preferences, which persist as MMKV does.
package stubs.shadows;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MMKV.class)
public class ShadowMMKV {

    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, 1L));
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        SharedPreferences.Editor editor = store().edit();
        (value == null ? editor.remove(key) : editor.putString(key, value)).apply();
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store().edit().remove(key).apply();
    }
}
