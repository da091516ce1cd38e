// Stand-in for the native engine vc_sdk_native: its key-value settings store (KvSets), kept as a properties file
// in the directory that open() names, so values persist across starts as the engine's store does.
package stubs.shadows.engine;

import com.vc.sdk.KvSets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

@Implements(className = "com.vc.sdk.KvSets$CppProxy", isInAndroidSdk = false)
public class ShadowKvSets {

    static final class Store {
        final Properties values = new Properties();
        File file;

        void save() {
            if (file == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Implementation
    protected static KvSets create() {
        return Engine.proxy(KvSets.class, new Store());
    }

    @Implementation
    protected void native_open(long ref, String path) {
        Store store = Engine.state(ref);
        store.file = new File(path, "kvsets.properties");
        if (store.file.exists()) {
            try (InputStream in = new FileInputStream(store.file)) {
                store.values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Implementation
    protected int native_readI32(long ref, String key, int defaultValue) {
        String value = ((Store) Engine.state(ref)).values.getProperty(key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Implementation
    protected String native_readString(long ref, String key, String defaultValue) {
        return ((Store) Engine.state(ref)).values.getProperty(key, defaultValue);
    }

    @Implementation
    protected void native_writeString(long ref, String key, String value) {
        Store store = Engine.state(ref);
        store.values.setProperty(key, value);
        store.save();
    }
}
