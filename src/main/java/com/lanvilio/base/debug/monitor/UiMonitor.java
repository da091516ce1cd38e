/*
 * Watches a Looper thread for stalls and records where it was stuck. doMonitor stamps a start time
 * and posts this Runnable to a private handler thread to run after the threshold. If removeMonitor
 * does not come first, run captures the watched thread's stack, then waits until removeMonitor
 * signals or the ANR timeout runs out. The measured time then decides the outcome: a per-thread
 * trace log for ordinary stalls, or, on the main looper past four seconds, an ANR report with CPU
 * state, every thread's stack and a copy of the system trace file. A caller brackets each timed
 * unit of work with doMonitor and removeMonitor, and subclasses implement start.
 */
package com.lanvilio.base.debug.monitor;

import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.base.utils.YLUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class UiMonitor implements Runnable, StrictModeViolationListener {
    public static final String TAG = "UiMonitor";
    private static final String APP_TRACE_LOG = "traces.log";
    private static final String APP_ANR_LOG = "anr.log";
    public static final int DEFAULT_MONITOR_TEST_TIME = 200;
    /**
     * 4000 ms. After firing, run waits at most this minus the threshold, so with the default 200
     * ms threshold the wait is 3800 ms and a stall is measured up to about 4000 ms from doMonitor.
     */
    private static final long ANR_TIME_OUT = 4 * 1000;
    /**
     * 2 * 1024 * 1024 = 2097152 bytes; a log file beyond this size is overwritten instead of
     * appended to.
     */
    public static final long MAX_FILE_SIZE = 2 * 1024 * 1024;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    protected Looper mLooper;
    /**
     * Written by doMonitor on the caller thread and read by run on the handler thread, hence
     * volatile.
     */
    private volatile long mStartTime;
    private volatile long mCostTime;
    private Context mContext;
    private String mPath;
    /**
     * Threshold in milliseconds: the delay before run fires, and the minimum cost that goes to the
     * trace log.
     */
    private int mInterval = DEFAULT_MONITOR_TEST_TIME;
    /**
     * The lock and condition let removeMonitor wake a run that is already waiting, which ends the
     * measurement early.
     */
    private ReentrantLock mLock;
    private Condition mCondition;


    public UiMonitor(Context context, String path, int threshold, Looper looper) {
        mContext = context;
        mInterval = threshold;
        mPath = path;
        mLooper = looper;
        // Without a looper no handler thread or handler is created, so doMonitor and removeMonitor
        // require that a looper was passed.
        if (looper != null) {
            mHandlerThread = new HandlerThread("UiMonitor-" + looper.getThread().getName());
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }

        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
    }


    public void doMonitor() {
        mStartTime = SystemClock.elapsedRealtime();
        // run executes only if the work outlasts the threshold; a removeMonitor before then
        // cancels it and nothing is recorded.
        mHandler.postDelayed(this, mInterval);
    }

    public void removeMonitor() {
        // Cancels a pending run. If run is already waiting, the signal below wakes it, so the cost
        // is measured at this moment.
        mHandler.removeCallbacks(this);
        mLock.lock();
        try {
            mCondition.signalAll();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onViolation(String message) {
        YLog.d(TAG,"StrictMode:" + message);
    }

    @Override
    public void run() {
        // The lock is held while the stack is captured, so a concurrent removeMonitor blocks until
        // await releases it and its signal is not lost.
        mLock.lock();

        // The stack is taken at threshold time, while the watched thread is still inside the slow
        // work.
        String traceStack = getLooperStackTrace(mLooper);

        //条件等待，直到removeMonitor通知或超时
        try {
            mCondition.await(ANR_TIME_OUT - mInterval, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }

        //调试
        if (Debug.isDebuggerConnected()) return;

        // Measured from doMonitor to the wake-up. For example, a signal 1.5 s after doMonitor
        // gives 1500, and a timed-out wait with a 200 ms threshold gives about 4000.
        mCostTime = SystemClock.elapsedRealtime() - mStartTime;

        //如果大于3s，通知StrictMode慢调用
        if (mCostTime > ANR_TIME_OUT - 1000) {
            // Costs over 3000 ms are reported to StrictMode as a custom slow call, which the
            // service's thread policy detects when strict mode is on.
            StrictMode.noteSlowCall(TAG);
        }

        try {

            // 是卡顿，写入
            if (mCostTime >= ANR_TIME_OUT && mLooper == Looper.getMainLooper()) {
                // Only the main looper gets the full ANR report; any other looper at or over 4000
                // ms falls through to the trace log below.
                printANR(traceStack);
            } else if (mCostTime >= mInterval) {
                writeLog2File(traceStack, getTraceLogFile());
            }

        } catch (Throwable t) {
            // Any failure while writing is logged instead of being thrown on the handler thread.
            YLog.e(TAG, "write log", t);
        }
    }

    /**
     * Synchronized like writeLog2File, which it calls. The monitor is reentrant, so the nested
     * call does not block, and writes from separate calls are serialized.
     */
    private synchronized void printANR(String traceStack) {

        StringBuilder builder = new StringBuilder("");
        builder.append(getCpuInfo());
        builder.append("\n");
        builder.append(traceStack);
        builder.append("\n");

        // 打印所有线程栈
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        Set<Thread> threadSet = allStackTraces.keySet();

        // Each thread is printed in the same header-plus-frames layout as getLooperStackTrace.
        for (Thread t : threadSet) {
            builder.append(t.getName());
            builder.append(" prio=");
            builder.append(t.getPriority());
            builder.append(" tid=");
            builder.append(t.getId());
            builder.append(" ");
            builder.append(t.getState());
            builder.append("\n");

            StackTraceElement[] stackTraceElements = t.getStackTrace();
            for (StackTraceElement stack : stackTraceElements) {
                builder.append("\tat ");
                builder.append(stack.toString());
                builder.append("\n");
            }

            builder.append("\n");
        }

        writeLog2File(builder.toString(), getANRFile());

        // copy trace文件
        copyANRTraceFile();
    }

    /**
     * Reads CPU usage through a hidden platform class by reflection: construct, init, update, then
     * print the current state. Any failure leaves the result empty, so the ANR report then starts
     * with a blank line.
     */
    private String getCpuInfo() {
        String content = "";
        try {
            Class<?> trackerClass = Class.forName("com.android.internal.os.ProcessCpuTracker");
            Constructor<?> constructor = trackerClass.getConstructor(boolean.class);
            Object tracker = constructor.newInstance(false);

            Method method = tracker.getClass().getMethod("init");
            method.invoke(tracker);

            method = tracker.getClass().getMethod("update");
            method.invoke(tracker);

            method = tracker.getClass().getMethod("printCurrentState", long.class);
            content = (String) method.invoke(tracker, SystemClock.uptimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * 拷贝trace文件
     */

    private void copyANRTraceFile() {
        // Tries up to three ways to place the system stack-trace file in mPath under a timestamped
        // name: a file copy, then a shell cat, then asking ActivityManagerService to dump this
        // process's stacks directly. Each later step runs only when the earlier one reported
        // failure.
        Method method;
        File file = null;
        try {
            //step1. 通过SystemProperties获取trace文件路径
            Class<?> sysPrptClass = Class.forName("android.os.SystemProperties");
            method = sysPrptClass.getMethod("get", String.class, String.class);
            // A null or empty property value ends the copy with nothing written.
            String path = (String) method.invoke(null, "dalvik.vm.stack-trace-file", null);
            if (TextUtils.isEmpty(path)) return;
            YLog.i(TAG, "trace path = " + path);

            File srcFile = new File(path);
            File destFile = new File(mPath, getCurrentTime() + ".traces");
            // Kept outside the try so the finally block can remove a destination that a failed
            // step left empty.
            file = destFile;

            //step2. copy文件
            boolean result = FileUtils.copyFile(srcFile, destFile);
            if (!result) {
                String destPath = destFile.getAbsolutePath();
                String command = "cat " + srcFile.getAbsolutePath() + " > " + destPath;
                YLog.i(TAG, "command = " + command);
                String[] cmd = {"sh", "-c", command};
                // Success means the shell exited with status 0.
                result = Runtime.getRuntime().exec(cmd).waitFor() == 0;
            }

            //step3. shell命令没有权限时，主动dump stack
            if (!result) {
                Class<?> amsClass = Class.forName("com.android.server.am.ActivityManagerService");
                Class<?> ptTracker = Class.forName("com.android.internal.os.ProcessCpuTracker");
                method = amsClass.getMethod("dumpStackTraces", String.class, ArrayList.class, ptTracker, SparseArray.class, ArrayList.class);
                ArrayList<Integer> firstPids = new ArrayList<>();
                firstPids.add(android.os.Process.myPid());
                method.invoke(null, destFile.getAbsolutePath(), firstPids, null, null, null);
            }

            // result reflects only the copy and shell steps; the dump step does not update it.
            YLog.i(TAG, "copy traces file " + result);

        } catch (Exception e) {
            YLog.e(TAG, "copyANRTraceFile", e);
        }finally {
            if(file != null && file.exists() && file.length() == 0){
                FileUtils.delete(file);
            }
        }
    }

    /**
     * The header mirrors a thread dump line (name, priority, id and state), followed by one
     * tab-indented "at" line per frame.
     */
    private String getLooperStackTrace(Looper looper) {
        Thread thread = looper.getThread();
        StackTraceElement[] stackTraceElements = thread.getStackTrace();

        StringBuilder builder = new StringBuilder();
        builder.append(thread.getName());
        builder.append(" prio=");
        builder.append(thread.getPriority());
        builder.append(" tid=");
        builder.append(thread.getId());
        builder.append(" ");
        builder.append(thread.getState());
        builder.append("\n");

        if (stackTraceElements != null && stackTraceElements.length > 0) {
            for (StackTraceElement stack : stackTraceElements) {
                builder.append("\tat ");
                builder.append(stack.toString());
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * The trace is always logged first; the file write happens only when external storage is
     * mounted.
     */
    private synchronized void writeLog2File(String traceStack, File file) {
        YLog.d(TAG + "(" + mCostTime + ")", traceStack);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            //记录设备信息，时间间隔，耗时，时间戳，trace信息
            PrintWriter printWriter = null;
            try {
                boolean append = true;
                // Rollover is checked before opening, so a file at 2097153 bytes is truncated and
                // restarted with this entry.
                if (file.length() > MAX_FILE_SIZE) {
                    append = false;
                }

                printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, append)));

                StringBuilder builder = new StringBuilder();
                // Each entry carries device info, the threshold, the measured cost, a timestamp
                // and the trace.
                builder = YLUtils.dumpPhoneInfo(builder, mContext);
                builder.append("\n")
                        .append("Time Interval:")
                        .append(mInterval)
                        .append(",Time Cost:")
                        .append(mCostTime)
                        .append("\n");
                builder.append("Time:")
                        .append(getCurrentTime())
                        .append("\n\n");
                builder.append(traceStack)
                        .append("\n\n");
                printWriter.write(builder.toString());
                printWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        } else {
            YLog.e(TAG, "sdcard Unavailable");
        }
    }

    private File getTraceLogFile() {
        File logDir = new File(mPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // The name comes from the watched thread, lowercased, so a thread named main writes
        // main_traces.log.
        File logFile = new File(logDir, mLooper.getThread().getName().toLowerCase() + "_" + APP_TRACE_LOG);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logFile;
    }

    private File getANRFile() {
        File logDir = new File(mPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // ANR reports from every thread share one anr.log.
        File logFile = new File(logDir, APP_ANR_LOG);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logFile;
    }

    private String getCurrentTime() {
        Long timestamp = System.currentTimeMillis();
        // Underscores instead of colons keep the result usable in file names such as the copied
        // .traces file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    /**
     * Logs each event it receives for the observed path and takes no other action.
     */
    public static class TracesFileObserver extends FileObserver {
        public TracesFileObserver(String path) {
            super(path);
        }

        public TracesFileObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path) {
            YLog.d(TAG, "onEvent event=" + event + ",path=" + path);
        }
    }


    /**
     * Ends the handler thread; runs still queued there no longer execute.
     */
    public void stop() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    /**
     * Implemented by subclasses to begin watching.
     */
    public abstract void start();
}
