/*
 * Android service that replaces the process's default uncaught-exception handler while it exists.
 * Crashes are handed to a background HandlerThread, which appends device info and the stack trace
 * to AppCrash.log under mPath and then passes the crash to the previous handler or kills the
 * process. The same directory holds timestamped .log files: createLogFile makes them, getAllFiles
 * lists the timestamped .zip files and zips other .log files, and sortAndDelete prunes the oldest
 * zips. It also runs ps to find and kill logcat processes owned by the app's user. mPath is
 * resolved in onCreate and must be set before any of the file helpers run.
 */
package com.lanvilio.base.debug;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.base.utils.ZipUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogObserverService extends Service implements Thread.UncaughtExceptionHandler {
    private static final int MAX_FILE_COUNT = 10;
    private static final String TAG = LogObserverService.class.getSimpleName();
    private static final String APP_CRASH_LOG = "AppCrash.log";
    private static final String FILE_NAME_SUFFIX = ".log";

    /**
     * The log file most recently made by createLogFile; getAllFiles never zips it because it may
     * still be in use.
     */
    private File myFile;

    /**
     * The handler that was installed before this service, kept so crashes can be forwarded to it
     * and so onDestroy can restore it.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private ServiceHandler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Every file name is appended to this path by plain concatenation, so new files land inside
     * the directory only when the path ends in a separator.
     */
    private String mPath = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Resolves the log directory to the external storage root plus the optional "path"
        // meta-data string of this service's manifest entry. If the entry is not found or has no
        // such key, the directory stays at the storage root.
        if (TextUtils.isEmpty(mPath)) {
            mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.i(TAG, "log file path null,to create");
            ComponentName cn = new ComponentName(LogObserverService.this, LogObserverService.class);
            try {
                Bundle metaData = getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA).metaData;
                String path = metaData == null ? null : metaData.getString("path");
                if (!TextUtils.isEmpty(path)) {
                    mPath = mPath + path;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "path created! path=" + mPath);
        // The old handler must be captured before this service installs itself; otherwise there is
        // nothing to forward crashes to or restore later.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandlerThread) {
            mHandlerThread.quit();
        }
        // Restores the old handler only if this service is still installed, so a handler set later
        // by other code is not replaced.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultCrashHandler);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.i(TAG, "uncaughtException");
        // The worker thread is created lazily on the first crash. The crash is queued to it, and
        // this method returns without waiting for the log to be written.
        if (null == mHandlerThread || null == mHandler) {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new ServiceHandler(mHandlerThread.getLooper());
        }
        Message msg = mHandler.obtainMessage();
        msg.obj = new Object[]{thread, e};
        mHandler.sendMessage(msg);
    }

    private void dumpExceptionToCrashLog(Throwable e) {
        Log.i(TAG, "dumpExceptionToCrashLog");
        // Nothing is written unless external storage is mounted, and then the crash is still
        // forwarded by ServiceHandler.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e(TAG, "sd unmounted,skip dump exception");
            return;
        }
        PrintWriter pWriter;
        try {
            // Opens the crash file in append mode, so each crash adds a block of device info, time
            // and stack trace after earlier ones.
            BufferedWriter bw = new BufferedWriter(new FileWriter(getCrashLogFile(), true));
            pWriter = new PrintWriter(bw);

            StringBuilder content = new StringBuilder();
            content = YLUtils.dumpPhoneInfo(content, LogObserverService.this);
            content.append("\n\n").append(getCurrentTime()).append("\n").append(Log.getStackTraceString(e)).append("\n\n");

            pWriter.write(content.toString());
            e.printStackTrace(pWriter);
            pWriter.flush();
            pWriter.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the user of the first process whose name equals appName, or null when none matches.
     */
    private String getAppUser(String appName, List<ProcessInfo> infos) {
        for (ProcessInfo info : infos) {
            if (info.name.equals(appName)) {
                return info.user;
            }
        }
        return null;
    }

    /**
     * Kills every process named logcat (case-insensitive) whose user matches this app's user. If
     * the app's own process is not found, myUser is null and nothing is killed.
     */
    private void killLogcatProc(List<ProcessInfo> infos) {
        List<ProcessInfo> killInfos = new ArrayList<ProcessInfo>();
        String myUser = getAppUser(getPackageName(), infos);
        for (ProcessInfo info : infos) {
            if (info.name.toLowerCase().equals("logcat") && info.user.equals(myUser)) {
                killInfos.add(info);
                android.os.Process.killProcess(Integer.parseInt(info.pid));
            }
        }

        YLog.i(TAG, "infos:" + killInfos.size() + "," + "myUser:" + myUser);
    }

    class ProcessInfo {
        public String user;
        public String pid;
        public String ppid;
        public String name;

        @Override
        public String toString() {
            return "user=" + user + " pid=" + pid + " ppid=" + ppid + " name=" + name;
        }
    }

    /**
     * Skips the ps header line and splits each later line on spaces, dropping empty pieces. Only
     * lines with exactly nine fields are kept: field 1 is user, 2 pid, 3 ppid and 9 name; a line
     * with eight or ten fields is ignored.
     */
    private List<ProcessInfo> getProcessInfoList(List<String> procInfo) {
        List<ProcessInfo> infos = new ArrayList<ProcessInfo>();
        // the first line of "ps" output is the header
        for (int i = 1; i < procInfo.size(); i++) {
            String[] splits = procInfo.get(i).split(" ");
            List<String> list = new ArrayList<String>();
            for (String value : splits) {
                if (!"".equals(value)) {
                    list.add(value);
                }
            }
            if (list.size() == 9) {
                ProcessInfo info = new ProcessInfo();
                info.user = list.get(0);
                info.pid = list.get(1);
                info.ppid = list.get(2);
                info.name = list.get(8);
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Runs ps while a StreamConsumer thread drains its output into procInfo. The join makes sure
     * every line has been added before the list is returned. If exec throws, proc stays null; the
     * NullPointerException from destroy is caught by the inner handler, and an empty list is
     * returned.
     */
    private List<String> getAllProcess() {
        Process proc = null;
        List<String> procInfo = new ArrayList<String>();
        try {
            proc = Runtime.getRuntime().exec("ps");
            StreamConsumer consumer = new StreamConsumer(proc.getInputStream(), procInfo);
            consumer.start();
            YLog.i(TAG, "Process Exit Value:" + proc.waitFor());
            if (0 != proc.waitFor()) {
                Log.e(TAG, "getAllProcess proc.waitFor() != 0");
            }
            consumer.join();
        } catch (Exception e) {
            Log.e(TAG, "getAllProcess failed", e);
        } finally {
            try {
                proc.destroy();
            } catch (Exception e) {
                Log.e(TAG, "getAllProcess failed", e);
            }
        }
        return procInfo;
    }

    /**
     * Reads the stream line by line until it ends. With the one-argument constructor, list stays
     * null and the lines are read and discarded.
     */
    class StreamConsumer extends Thread {
        InputStream is;
        List<String> list;

        StreamConsumer(InputStream is) {
            this.is = is;
        }

        StreamConsumer(InputStream is, List<String> list) {
            this.is = is;
            this.list = list;
        }

        public void run() {
            try {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    if (null != list) {
                        list.add(line);
                    }
                }
            } catch (IOException ex) {
                Log.i(TAG, ex.getLocalizedMessage());
            } catch (Exception ex) {
                Log.i(TAG, ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Makes the directory if needed and creates mPath + timestamp + ".log". It records the file in
     * myFile so getAllFiles will not zip it.
     */
    public File createLogFile() {
        Log.i(TAG, "create file dir:" + mPath);
        File dir = new File(mPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        myFile = new File(mPath + getCurrentTime() + FILE_NAME_SUFFIX);
        try {
            myFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myFile;
    }

    /**
     * Zips the file to the same path with .zip; only on success is the .log deleted, so after a
     * failure both stay in place.
     */
    public void zipLogFile(final File logFile) {
        ZipUtil.ZipTask task = new ZipUtil.ZipTask(new ZipUtil.ZipEvent() {
            @Override
            public void onZipOver() {
                Log.i(TAG, "zip log file success:" + logFile.getAbsolutePath());
                try {
                    logFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZipFail() {
                Log.i(TAG, "zip log file failed :" + logFile.getAbsolutePath());
            }
        });
        task.execute(new String[]{logFile.getAbsolutePath(), getZipFileName(logFile)});
    }

    public String getZipFileName(File file) {
        // String.replace swaps every ".log" in the absolute path, including any inside directory
        // names, e.g. "/x/a.log" becomes "/x/a.zip".
        return file.getAbsolutePath().replace(FILE_NAME_SUFFIX, ".zip");
    }

    public String getCurrentTime() {
        Long tsLong = System.currentTimeMillis();
        // Hyphens and underscores instead of spaces and colons keep the result usable in file
        // names and match the patterns in getAllFiles.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault());
        return sdf.format(new Date(tsLong));
    }

    /**
     * Counts every entry in the directory, not only log files; a missing or unreadable directory
     * gives 0.
     */
    private int getPathFileLength() {
        File dir = new File(mPath);
        String[] fileList = dir.list();
        if (null == fileList) {
            return 0;
        }
        return fileList.length;
    }

    private File getCrashLogFile() throws IOException {
        File dir = new File(mPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File crashFile = new File(dir, APP_CRASH_LOG);
        if (!crashFile.exists()) {
            crashFile.createNewFile();
        }
        return crashFile;
    }

    private static class FileInfo {
        String fileName;
        long time;
    }

    /**
     * Returns null, not an empty list, when the directory cannot be listed. Only .zip files named
     * exactly by the timestamp pattern are returned. With needZip, each matching .log other than
     * myFile is zipped asynchronously, and its zip is not in the returned list.
     */
    public List<FileInfo> getAllFiles(boolean needZip) {
        List<FileInfo> list = new ArrayList<FileInfo>();
        File dir = new File(mPath);
        String[] fileList = dir.list();
        if (null == fileList) {
            return null;
        }
        YLog.i(TAG, "All File size is:" + fileList.length);
        Pattern p = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}_\\d{2}_\\d{2}_\\d{2}).zip");
        Pattern p2 = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}_\\d{2}_\\d{2}_\\d{2}).log");
        for (int i = 0; i < fileList.length; i++) {
            FileInfo info = new FileInfo();
            info.fileName = fileList[i];
            Matcher m = p.matcher(fileList[i]);
            Matcher m2 = p2.matcher(fileList[i]);
            if (m.matches()) {
                // Removing '-' and '_' from "yyyy-MM-dd_HH_mm_ss" leaves a 14-digit yyyyMMddHHmmss
                // number, so numeric order equals time order.
                info.time = Long.parseLong(m.group(1).replace("-", "").replace("_", ""));
                list.add(info);
            } else if (needZip && m2.matches()) {
                if (myFile == null || !myFile.getName().equals(fileList[i])) {
                    File file = new File(mPath + fileList[i]);
                    zipLogFile(file);
                }
            }
        }
        YLog.i(TAG, "Zip File size is:" + list.size());
        return list;
    }

    /**
     * Sorts ascending by time, so the oldest files come first.
     */
    private class FileListComparator implements Comparator<FileInfo> {
        @Override
        public int compare(LogObserverService.FileInfo info1, LogObserverService.FileInfo info2) {
            return (info1.time > info2.time) ? 1
                    : ((info1.time < info2.time) ? -1 : 0);
        }

    }

    /**
     * Nothing happens below MAX_FILE_COUNT. Otherwise it deletes the oldest size - 10 + 1 files,
     * leaving nine: 12 zips lose the 3 oldest, and exactly 10 lose 1.
     */
    public void sortAndDelete(List<FileInfo> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        if (list.size() < MAX_FILE_COUNT) {
            return;
        }
        Collections.sort(list, new FileListComparator());
        for (int i = 0; i < list.size() - MAX_FILE_COUNT + 1; i++) {
            String filePath = mPath + list.get(i).fileName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            YLog.i(TAG, "delete filePath:" + filePath);
        }
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Object[] objs = (Object[]) msg.obj;
            Thread thread = (Thread) objs[0];
            Throwable e = (Throwable) objs[1];
            dumpExceptionToCrashLog(e);
            e.printStackTrace();
            if (mDefaultCrashHandler != null) {
                mDefaultCrashHandler.uncaughtException(thread, e);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
