// Stand-in for the native engine vc_sdk_native: its log service. Lines go to the registered LogWriter and to a file
// in the writer path; tarAllLog packs the files of that path into one archive (a zip here) in the given directory.
package stubs.shadows.engine;

import com.vc.sdk.LogLevel;
import com.vc.sdk.LogWriter;
import com.vc.sdk.TarProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@Implements(className = "com.vc.sdk.LogService$CppProxy", isInAndroidSdk = false)
public class ShadowLogService {
    private static File logDir;
    private static LogWriter writer;

    @Implementation
    protected static void setFileWriterPath(String path, long maxFileSize, long tarFileSize, boolean enableEncrypt) {
        logDir = new File(path);
        logDir.mkdirs();
    }

    @Implementation
    protected static void registerLogWriter(LogWriter logWriter) {
        writer = logWriter;
    }

    @Implementation
    protected static void printLog(LogLevel level, String tag, String msg, String funcName, long lineNumber, boolean bEncrypt) {
        if (writer != null) {
            writer.printLog(tag, level, funcName, lineNumber, 0, Thread.currentThread().getId(), System.currentTimeMillis(), msg, bEncrypt);
        }
        if (logDir != null) {
            try (FileWriter out = new FileWriter(new File(logDir, "vc_sdk.log"), true)) {
                out.write(level + " " + tag + " " + msg + "\n");
            } catch (IOException e) {
                // the log file is best effort, as the engine's is
            }
        }
    }

    @Implementation
    protected static String tarAllLog(String path, int type, TarProcess process) {
        File[] files = logDir == null ? null : logDir.listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return "";
        }
        File dir = new File(path);
        dir.mkdirs();
        File archive = new File(dir, "log_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            for (int i = 0; i < files.length && !process.isStop(); i++) {
                zip.putNextEntry(new ZipEntry(files[i].getName()));
                zip.write(Files.readAllBytes(files[i].toPath()));
                zip.closeEntry();
                process.tarProgressRate(i + 1, files.length);
            }
        } catch (IOException e) {
            return "";
        }
        return archive.getAbsolutePath();
    }

    @Implementation
    protected static void stopFileWriter() {
        logDir = null;
    }
}
