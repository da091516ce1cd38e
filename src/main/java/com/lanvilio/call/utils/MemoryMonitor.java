/*
 * Gathers memory and CPU figures for the current process into one text for debugging.
 * getMemoryCPUStatistics combines per-process memory from ActivityManager, heap sizes from Runtime
 * and Debug, system memory state and the current frequency of CPU 0 read from sysfs.
 * printMemoryCPU works only when mEnable is true, and between startMemMonitor and stopMemMonitor a
 * Timer calls it every ten seconds on the Timer's own thread.
 */
package com.lanvilio.call.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MemoryMonitor {

    private final String TAG = "MemoryMonitor";

    private boolean mEnable ;

    public MemoryMonitor() {
        mEnable = false;
    }

    /**
     * Returns an empty string when the app context, the ActivityManager or the process memory info
     * is unavailable, so callers cannot count on getting the labelled text.
     */
    public String getMemoryCPUStatistics() {
        Context context = AppWrapper.getApp();
        if (context == null)
            return "";

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }

        // Asks for the memory info of this process only, so exactly one entry is expected back.
        int[] pids = new int[1];
        pids[0] = android.os.Process.myPid();
        Debug.MemoryInfo[] meminfos = activityManager.getProcessMemoryInfo(pids);

        if (meminfos == null || meminfos.length != 1)
            return "";

        Debug.MemoryInfo info = meminfos[0];

        if (info == null) {
            return "";
        }

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);

        long dalvikFreeSize = Runtime.getRuntime().freeMemory();
        long dalvikAllocatedSize = Runtime.getRuntime().totalMemory();

        // Debug.MemoryInfo reports the PSS and dirty figures in kilobytes, while the heap figures
        // are bytes divided by 1024 twice into megabytes; 268435456 bytes prints as 256.00M, and
        // Allocated is total heap minus free heap.
        return String.format(Locale.US,
                "Mem: PSS=%d, SharedDirty=%d, PrivateDirty=%d " +
                        "(Dalvik:[%d, %d, %d]; " +
                        "Native:[%d, %d, %d]; " +
                        "Other:[%d, %d, %d])\n" +
                        "Heap: dalvik[Max=%.2fM, Free=%.2fM, Heap=%.2fM, Allocated=%.2fM]," +
                        " native[Free=%.2fM, Heap=%.2fM, Allocated=%.2fM]" +
                        "\nActMem: availMem=%d, lowMemory=%b, threshold=%d" +
                        "\nCPU Freq: %d",
                info.getTotalPss(), info.getTotalSharedDirty(), info.getTotalPrivateDirty(),
                info.dalvikPss, info.dalvikSharedDirty, info.dalvikPrivateDirty,
                info.nativePss, info.nativeSharedDirty, info.nativePrivateDirty,
                info.otherPss, info.otherSharedDirty, info.otherPrivateDirty,
                ((float) Runtime.getRuntime().maxMemory()) / 1024 / 1024,
                ((float) dalvikFreeSize) / 1024 / 1024,
                ((float) dalvikAllocatedSize) / 1024 / 1024,
                ((float) (dalvikAllocatedSize - dalvikFreeSize)) / 1024 / 1024,
                ((float) Debug.getNativeHeapFreeSize()) / 1024 / 1024,
                ((float) Debug.getNativeHeapSize()) / 1024 / 1024,
                ((float) Debug.getNativeHeapAllocatedSize()) / 1024 / 1024,
                memInfo.availMem, memInfo.lowMemory, memInfo.threshold,
                getCPUKernelFrequency(0, 0));
    }

    public void printMemoryCPU() {
        if (!mEnable)
            return;

        getMemoryCPUStatistics();
        YLog.i(TAG, "");
    }

    /**
     * Returns the pid of the last running process whose name matches, 0 when the process list is
     * null, and -1 when nothing matches or there is no ActivityManager.
     */
    private static int getPidByName(Context context, String processName) {
        int pid = -1;
        if (pid < 0) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> pss = am.getRunningAppProcesses();
                if (pss == null) {
                    return 0;
                }
                for (ActivityManager.RunningAppProcessInfo appProcess : pss) {
                    if (appProcess != null && processName.equals(appProcess.processName)) {
                        pid = appProcess.pid;
                    }
                }
            }
        }
        return pid;
    }

    /**
     * 获取CPU频率信息
     */
    public int getCPUKernelFrequency(int cpuId, int type) {
        // Any type other than 0, 1 or 2 returns 0 without reading the file system.
        String frequency = "";
        String path = "/sys/devices/system/cpu/cpu" + cpuId;
        if (type == 0) {
            //当前频率,默认
            path += "/cpufreq/scaling_cur_freq";
        } else if (type == 1) {
            //最小频率
            path += "/cpufreq/cpuinfo_min_freq";
        } else if (type == 2) {
            //最大频率
            path += "/cpufreq/cpuinfo_max_freq";
        } else {
            return 0;
        }

        // Stays 0 when the file is missing, empty or not a number, because every Throwable is
        // caught and turned into 0.
        int cpuFreq = 0;
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(new File(path));
            bufferedReader = new BufferedReader(fileReader);
            frequency = bufferedReader.readLine();
            if (frequency != null) {
                cpuFreq = Integer.parseInt(frequency);
            }
        } catch (Throwable e) {
            cpuFreq = 0;
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps; the second close
            // does no harm and any error is swallowed.
            closeSilently(bufferedReader);
            closeSilently(fileReader);
        }
        return cpuFreq;
    }

    void closeSilently(Closeable x) {
        if (x == null) {
            return;
        }
        try {
            x.close();
        } catch (Exception e) {

        }
    }

    private Timer mMemMonTimer;
    private void startMemMonitor() {
        try {
            mMemMonTimer = new Timer();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    MemoryMonitor.this.printMemoryCPU();
                }
            };
            // Runs the first check at once and then every 10000 ms; each run still depends on
            // mEnable inside printMemoryCPU.
            mMemMonTimer.schedule(task, 0, 10000);
        } catch (Exception e) {
        }
    }

    private void stopMemMonitor() {
        if (null != mMemMonTimer) {
            // Cancel stops later runs but keeps the reference, and a cancelled Timer cannot be
            // scheduled again, so startMemMonitor builds a new one each time.
            mMemMonTimer.cancel();
        }
    }
}
