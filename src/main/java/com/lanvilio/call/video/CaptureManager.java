/*
 * Serialises camera capture control for one shared instance. startCapture, stopCapture,
 * setPreviewRotation and surfaceCreated each store their parameters and record an event in a
 * static CaptureEventPool under eventPoolFence, then post eventProcess to the capture thread's
 * Handler. The VideoEngineThread hands over that Handler through onThreadAvailable, which drains
 * any events queued before the Handler existed. eventProcess pops one event at a time and drives
 * VideoCapture with it, while onPreviewFrame forwards each camera frame to native code for as long
 * as the handle set by init is non-zero. init must run first, because it sets the camera id used
 * as the event id and creates the VideoCapture.
 */
package com.lanvilio.call.video;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanvilio.base.debug.YLog;

import java.util.Date;
import java.util.Stack;
import java.util.concurrent.Exchanger;

public class CaptureManager implements SurfaceHolder.Callback, VideoEngineThread.Callback, Camera.PreviewCallback {

    private static final String TAG = "[CaptureManager]";

    public CaptureManager() {
        YLog.i(TAG, "create the single instance of class VideoCaptureAndroid.");
    }

    private SurfaceHolder mHolder = null;
    private int mWidth;
    private int mHeight;
    private int minFps;
    private int maxFps;
    private int mOrientation;

    /**
     * Native receiver handle for frames; 0 means frames are not forwarded. It is set by init,
     * zeroed by stopCapture and guarded by nativeCaptureFence.
     */
    private long native_capture = 0;

    /**
     * Volatile so callers on other threads can see that a drain loop is active and skip posting
     * another eventProcess.
     */
    private volatile boolean isEventProcessRunning = false;
    private VideoEngineThread captureThread = null;
    private Handler cameraThreadHandler = null;
    private VideoCapture captureUtil = null;

    /**
     * Used as the eventId of every queued event. It stays -1 until init, and addEvent drops
     * negative ids.
     */
    private int cameraId = -1;
    /**
     * Guards the event pool and every field that eventProcess copies out of it (size, fps,
     * orientation, holder, handler).
     */
    private static final Object eventPoolFence = new Object();
    private static final Object nativeCaptureFence = new Object();

    /**
     * True while surfaceDestroyed waits for the preview removal; it decides whether
     * stopCaptureOnCaptureThread or surfaceDestroyed exits the thread.
     */
    private static boolean onRemoveLocalPreview = false;
    private static boolean onlyRemoveLocalPreview = false;

    private boolean firstFrameCallback = true;

    private static Object localPreview = null;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (firstFrameCallback) {
            firstFrameCallback = false;
            YLog.i(TAG, "onPreviewFrame," + new Date() + ", this = " + this);
        }

        // Holding the lock means that once stopCapture leaves its own synchronized block, no frame
        // can still be passed with the old handle.
        synchronized (nativeCaptureFence) {
            if (0 != native_capture) {
                provideCameraFrame(data, data.length, native_capture);
            }
        }
        // The buffer is always returned, even when it is not forwarded, so the camera can reuse it
        // for the next frame.
        camera.addCallbackBuffer(data);
    }

    /**
     * Capture and video preview event pool.
     */
    public static class CaptureEventPool {

        private static final String TAG = "[CaptureEventPool]:";

        /**
         * Each flag is one bit, so a single 4-bit nibble can hold any mix; for example
         * START_CAPTURE plus SET_PREVIEW is 5.
         */
        public static final int UNDEFINE_EVENT = 0;
        public static final int START_CAPTURE = 1;
        public static final int STOP_CAPTURE = 2;
        public static final int SET_PREVIEW = 4;
        public static final int SET_ORIENTATION = 8;

        public static final int EVENT_NUM = 4;
        public static final int ALL_EVENT = 0xf;//ALL_EVENT = START_CAPTURE | STOP_CAPTURE | SET_PREVIEW | SET_ORIENTATION

        // 存储所有先后生成的eventId
        private Stack<Integer> eventIdStack = new Stack<Integer>();
        // 每4个bit存一个eventId的事件状态，低4位是上一个生成的，其次是再前一个生成的
        private int eventPool = 0;

        /**
         * 增加一个新的事件
         * @param event
         * @param eventId
         */
        public void addEvent(int event, int eventId) {

            // Until init sets cameraId, every event is silently lost here.
            if (eventId < 0) {
                return;
            }

            if (eventIdStack.empty()) {
                // 如果没有存储任何一个eventId，新的存入
                eventIdStack.push(eventId);
            } else if (eventIdStack.peek() != eventId) {
                // 不为空，同时与上一个eventId不相等
                if (1 == eventIdStack.size()) {
                    // 如果保存有一个eventId，packet起来
                    eventPool <<= 4;
                    eventIdStack.push(eventId);
                } else if (2 == eventIdStack.size()) {
                    // 如果保存有两个eventId，且与新的eventId不相等，先将较老的两个eventId合并一个，然后再保存新的eventId
                    eventPool >>= 4;
                    // The right shift drops the low nibble, which holds the newest id's pending
                    // flags, and moves the older id's flags down. The newest id is popped, and the
                    // new id gets a fresh nibble only if it differs from the id left on the stack.
                    eventIdStack.pop();
                    if (eventIdStack.peek() != eventId) {
                        // 合并过的老eventId与新的eventId不相等，才加入新的eventId
                        eventPool <<= 4;
                        eventIdStack.push(eventId);
                    }
                } else {
                    YLog.e(TAG, "Event process error! The stored eventId is more three."); // 两个以上提示错误
                    return;
                }
            }

            // The flag tests below read only the low nibble, which belongs to the newest id.
            switch (event) {
                case START_CAPTURE: {
                    // start capture事件生成。此时如果有stop capture事件，即互相抵消，保留set preview事件
                    if ((eventPool & STOP_CAPTURE) != 0) {
                        // 同一eventId生成，stop capture和start capture相互抵消
                        eventPool &= ~(STOP_CAPTURE);
                        // A pending stop is cancelled together with any orientation change. For
                        // example, flags 14 (stop, preview, orientation) become 4, so only the
                        // preview is set.
                        eventPool &= ~SET_ORIENTATION;
                        YLog.i(TAG, "for the same eventId, STOP_CAPTURE is still in the event pool, START_CAPTURE is coming,"
                                        + " just clear STOP_CAPTURE event!");
                    } else {
                        // A fresh start wipes the nibble and sets it to 1. A pending preview or
                        // orientation is redundant because the start is given the current holder
                        // and orientation.
                        if ((eventPool&START_CAPTURE) == 0) {
                            // 新eventId生成，清除之前的所有事件
                            eventPool &= ~(ALL_EVENT);
                            eventPool |= START_CAPTURE;
                        } else {
                            eventPool &= ~SET_ORIENTATION;
                        }
                    }
                    break;
                }
                case STOP_CAPTURE: {
                    // stop capture事件生成。此时如果有start capture事件，即互相抵消，保留set preview事件
                    if ((eventPool & START_CAPTURE)!=0) {
                        // 同一eventId生成，stop capture和start capture相互抵消
                        eventPool >>=4 ;
                        // Start followed by stop leaves nothing for that id. For example, a pool
                        // of 0x1 with one id becomes 0 with an empty stack.
                        eventIdStack.pop();
                        YLog.i(TAG, "for the same eventId, START_CAPTURE is still in the event pool, STOP_CAPTURE is coming,"
                                + " just clear event!");
                    } else {
                        // The AND keeps only bit 4 of the whole word, so an older id's nibble is
                        // cleared too.
                        eventPool &= SET_PREVIEW;
                        eventPool |= STOP_CAPTURE;
                    }
                    break;
                }
                case SET_PREVIEW: {
                    // set/restart preview事件生成。已有start capture事件时不再加入
                    if ((eventPool&START_CAPTURE) == 0) {
                        eventPool |= SET_PREVIEW;
                        if ((eventPool & STOP_CAPTURE) != 0) {
                            YLog.w(TAG, "set preview occur, when we already set stop capture!");
                        }
                    }
                    break;
                }
                case SET_ORIENTATION: {

                    // Orientation is recorded only when neither a start (which already carries
                    // mOrientation) nor a stop is pending.
                    if ((eventPool & START_CAPTURE) == 0 && (eventPool & STOP_CAPTURE) == 0) {
                        eventPool |= SET_ORIENTATION;
                    } else if((eventPool & STOP_CAPTURE) != 0) {
                        YLog.e(TAG, "set orientation occur, when we already set stop capture!");
                    }
                    break;
                }
                default: {
                    YLog.e(TAG, "bad event! event throw away.");
                    break;
                }
            }
        }

        // 获取所有事件中较老的一个，并将对应eventId内的状态清零
        // 如果较老的eventId内事件状态为空，将较为新的事件提升到较老的eventId，两个事件提升成一个
        public int popEvent() {

            int event = UNDEFINE_EVENT;
            // With two ids the shift is 4, selecting the older id's nibble; with one id the shift
            // is 0.
            int eventPoolTmp = eventPool>>((eventIdStack.size()-1)*4);

            // Priority order is start, stop, preview, orientation, so at most one flag is returned
            // per call.
            if ((eventPoolTmp&START_CAPTURE) != 0) {
                event = START_CAPTURE;
                eventPool &= ~(START_CAPTURE<<((eventIdStack.size()-1)*4));
            } else if ((eventPoolTmp&STOP_CAPTURE) != 0) {
                event = STOP_CAPTURE;
                eventPool &= ~(STOP_CAPTURE<<((eventIdStack.size()-1)*4));
            } else if ((eventPoolTmp&SET_PREVIEW) != 0) {
                event = SET_PREVIEW;
                eventPool &= ~(SET_PREVIEW<<((eventIdStack.size()-1)*4));
            } else if ((eventPoolTmp&SET_ORIENTATION) != 0) {
                event = SET_ORIENTATION;
                eventPool &= ~(SET_ORIENTATION<<((eventIdStack.size()-1)*4));
            }

            // When the served nibble is empty, its id is retired and the newer id becomes the only
            // one. Trace: pool 0x11 with ids [0,1] pops START and leaves 0x01; the nibble is
            // empty, so the stack becomes [1], and the next call pops START from 0x01.
            if (0 == (eventPool&(ALL_EVENT<<((eventIdStack.size()-1)*4)))) {
                int eventId = eventIdStack.pop();
                if (1 == eventIdStack.size()) {
                    eventIdStack.pop();
                    eventIdStack.push(eventId);
                }
            }

            return event;
        }

        public boolean empty() {
            return eventPool==0;
        }

        public int currentEventId() {

            // Returns the bottom of the stack, the oldest id, which is the one popEvent serves
            // next; it returns -1 when the stack is empty. The stack order is restored afterwards.
            int eventId = -1;
            Stack<Integer> eventIdStackTmp = new Stack<Integer>();

            while (!eventIdStack.empty()) {
                eventId = eventIdStack.pop();
                eventIdStackTmp.push(eventId);
            }

            while (!eventIdStackTmp.empty()) {
                eventIdStack.push(eventIdStackTmp.pop());
            }

            return eventId;
        }
    }

    /**
     * Static, so every CaptureManager instance shares one queue.
     */
    private static CaptureEventPool eventPool = new CaptureEventPool();

    public static boolean hasLocalPreview() {
        return localPreview != null;
    }

    public static final CaptureManager getInstance() {
        // The holder idiom creates the instance on first use, and JVM class initialisation
        // guarantees it is created only once.
        return SingletonHolder.instance;
    }

    /**
     * Compared by identity. Only a SurfaceView gets the holder callback, and the previous one loses
     * it; any other object is still stored and makes hasLocalPreview true.
     */
    public static void setLocalPreview(Object view) {
        if (localPreview != view) {
            YLog.i(TAG, "setLocalPreview, local preview = " + view);
            if (localPreview instanceof SurfaceView) {
                ((SurfaceView)localPreview).getHolder().removeCallback(CaptureManager.getInstance());
            }
            localPreview = view;

            if (view instanceof SurfaceView) {
                ((SurfaceView)view).getHolder().addCallback(CaptureManager.getInstance());
            } else {
                YLog.e(TAG, "not support set local preview with this type!");
            }
        } else {
            YLog.w(TAG, "setLocalPreview, the same local preview = " + view);
        }
    }

    public static void onlyRemoveLocalPreview() {
        // Read by the next surfaceDestroyed on a live thread, which removes the preview without
        // exiting the thread and then resets this flag.
        onlyRemoveLocalPreview = true;
    }

    public void init(int id, long _native_capture) {
        YLog.i(TAG, "init, camera id = " + id + ", native capture = " + _native_capture);
        // cameraId is written under the pool lock because addEvent callers read it there as the
        // event id.
        synchronized (eventPoolFence) {
            this.cameraId = id;
        }
        synchronized (nativeCaptureFence) {
            this.native_capture = _native_capture;
        }
        // Created only once, so later init calls only change the id and the handle.
        if (captureUtil == null) {
            captureUtil = new VideoCapture();
        }
    }

    /**
     * Call this function to force start capture on specify size
     * @param width
     * @param height
     * @param minFps
     * @param maxFps
     */
    public void startCapture(int width, int height, int minFps, int maxFps) {

        YLog.i(TAG, "startCapture: " + width + "x" + height + "@" + minFps + "-" + maxFps);

        synchronized (eventPoolFence) {
            this.mWidth = width;
            this.mHeight = height;
            this.minFps = minFps;
            this.maxFps = maxFps;

            // Parameters are read only when the event is popped, so two quick calls give one start
            // with the second size.
            eventPool.addEvent(CaptureEventPool.START_CAPTURE, this.cameraId);
        }

        if (captureThread == null) {

            // The thread is created lazily. onThreadExit clears captureThread, so the next start
            // builds a new one.
            captureThread = new VideoEngineThread("CaptureThread", this);

            try {
                captureThread.checkAccess();
                if (captureThread.getPriority() < captureThread.getThreadGroup().getMaxPriority()) {
                    captureThread.setPriority(captureThread.getThreadGroup().getMaxPriority());
                }
            } catch( SecurityException sec ) {
                YLog.i(TAG,  "current thread is not allowed to access captureThread.");
            } finally {
                // Started in finally so a SecurityException from the priority change does not
                // leave the thread unstarted.
                captureThread.start();
            }

            YLog.i(TAG, "startCapture, create a new thread and start.");
        }

        // On a fresh thread the Handler is usually still null. The event stays pending, and
        // onThreadAvailable drains it.
        if(cameraThreadHandler == null) {
            YLog.i(TAG, "startCapture, cameraThreadHandler = null.");
            return;
        }

        // A running drain loop re-checks hasPendingEvent, so it will pick up this event without a
        // new post.
        if (!isEventProcessRunning) {
            cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    CaptureManager.this.eventProcess();
                }
            });
        }
    }

    /**
     * Call this function to stop capture
     *
     */
    public void stopCapture() {

        YLog.i(TAG, "stopCapture!");
        synchronized (nativeCaptureFence) {
            // Zeroed at once so frames stop reaching native code before the capture thread handles
            // the stop.
            native_capture = 0;
        }
        synchronized (eventPoolFence) {
            eventPool.addEvent(CaptureEventPool.STOP_CAPTURE, cameraId);
        }

        if(cameraThreadHandler == null) {
            YLog.i(TAG, "stopCapture, cameraThreadHandler = null!");
            return;
        }

        if (!isEventProcessRunning) {
            cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    CaptureManager.this.eventProcess();
                }
            });
        }
    }

    public void setPreviewRotation(int rotation) {
        YLog.i(TAG, "setPreviewRotation, rotation = " + rotation);

        synchronized (eventPoolFence) {
            // mOrientation is updated even if the event is discarded, so a pending start uses the
            // new value.
            mOrientation = rotation;
            eventPool.addEvent(CaptureEventPool.SET_ORIENTATION, cameraId);
        }

        if(cameraThreadHandler == null) {
            YLog.i(TAG, "setPreviewRotation, cameraThreadHandler = null!");
            return;
        }

        if (!isEventProcessRunning) {
            cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    CaptureManager.this.eventProcess();
                }
            });
        }
    }

    /**
     * SurfaceHolder.Callback implement
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YLog.e(TAG, "surfaceCreated, holder = " + holder);

        synchronized (eventPoolFence) {
            mHolder = holder;
            eventPool.addEvent(CaptureEventPool.SET_PREVIEW, cameraId);
        }

        // Without a live thread and Handler the event stays pending until onThreadAvailable.
        if (null == captureThread || !captureThread.isAlive() || cameraThreadHandler == null) {
            YLog.w(TAG, "surfaceCreated return for: cameraThread == " + captureThread + ", holder = " + holder + ", cameraThreadHandler = " + cameraThreadHandler);
            return;
        }

        if (!isEventProcessRunning) {
            cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    CaptureManager.this.eventProcess();
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YLog.i(TAG, "surfaceChanged, format = " + format + ", width = " + width + ", height = " + height);
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

        YLog.e(TAG, "surfaceDestroyed, holder = " + holder);

        // With no live thread there is nothing to stop, so only the local references and this
        // callback registration are cleared.
        if (null == captureThread|| !captureThread.isAlive()) {
            YLog.w(TAG, "surfaceCreated return for: cameraThread == " + captureThread + ", holder = " + holder);
            synchronized (eventPoolFence) {
                if (holder == mHolder) {
                    holder.removeCallback(this);
                    mHolder = null;
                }
                if (localPreview instanceof SurfaceView
                        && holder == ((SurfaceView)localPreview).getHolder()) {
                    localPreview = null;
                }
            }
            return;
        }

        // Snapshot taken before blocking, so the finally block acts on the same value that
        // removeLocalPreview received.
        final boolean needRestart = onlyRemoveLocalPreview;
        final Exchanger<Boolean> exchanger = new Exchanger<>();

        synchronized (eventPoolFence) {
            if (cameraThreadHandler == null) {
                YLog.i(TAG, "surfaceDestroyed, cameraThreadHandler = null!");
                return;
            }
            // Posted at the front of the queue so removal runs before any pending events. Setting
            // the flag under the same lock keeps stopCaptureOnCaptureThread from exiting the
            // thread meanwhile.
            cameraThreadHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    captureUtil.removeLocalPreview(holder, needRestart, exchanger);
                }
            });
            onRemoveLocalPreview = true;
        }

        try {
            // Blocks until another thread exchanges on this Exchanger, which is handed only to
            // removeLocalPreview. The surface must not be used once surfaceDestroyed returns.
            exchanger.exchange(true);
        } catch (InterruptedException e) {
            YLog.e(TAG, "syn failed! InterruptedException = " + e);
            e.printStackTrace();
        } finally {
            if (!needRestart) {
                synchronized (eventPoolFence) {
                    // If the flag is still set, no stop consumed it and it is simply cleared. If a
                    // stop already ran with an empty pool, that stop skipped the exit, and the
                    // thread is exited here instead.
                    if (onRemoveLocalPreview) {
                        onRemoveLocalPreview = false;
                    } else if (null != captureThread && captureThread.isAlive()) {
                        captureThread.exit();
                    }
                }
            } else {
                onlyRemoveLocalPreview = false;
            }
        }

        synchronized (eventPoolFence) {
            // Compared by identity, so a newer holder stored by a later surfaceCreated is kept.
            if (holder == mHolder) {
                mHolder = null;
            }
            if (localPreview instanceof SurfaceView
                    && holder == ((SurfaceView)localPreview).getHolder()) {
                localPreview = null;
            }
        }
    }

    @Override
    public void onThreadAvailable(Handler handler) {
        YLog.i(TAG, "CameraThread is available!");
        synchronized (eventPoolFence) {
            this.cameraThreadHandler = handler;
        }
        // Drains events that were queued while no Handler existed.
        if (!eventPool.empty()) {
            eventProcess();
        }
    }

    @Override
    public void onThreadExit() {
        YLog.i(TAG, "CameraThread is exiting!");
        synchronized (eventPoolFence) {
            // Both are cleared so the next startCapture creates a new thread and waits for its
            // Handler.
            cameraThreadHandler = null;
            captureThread = null;
        }
    }

    private boolean hasPendingEvent() {
        synchronized (eventPoolFence) {
            return !eventPool.empty();
        }
    }

    /**
     * event processed on engine thread
     */
    private void eventProcess() {

        while ( hasPendingEvent() ) {

            // Reset after every event, so callers may post a duplicate drain between iterations;
            // that drain finds the pool empty and does nothing.
            isEventProcessRunning = true;

            int _width;
            int _height;
            int _minFps;
            int _maxFps;
            int _orientation;
            int _cameraId;
            SurfaceHolder _holder;

            int event = CaptureEventPool.UNDEFINE_EVENT;

            // All fields, the id and the event are copied in one locked step; the camera calls
            // then run outside the lock so callers are not blocked.
            synchronized (eventPoolFence) {
                _width = mWidth;
                _height = mHeight;
                _minFps = minFps;
                _maxFps = maxFps;
                _orientation = mOrientation;
                _holder = mHolder;
                _cameraId = eventPool.currentEventId();
                event = eventPool.popEvent();
            }

            switch (event) {
                case CaptureEventPool.START_CAPTURE:
                    startCaptureOnCaptureThread(_cameraId, _width, _height, _minFps, _maxFps, _orientation, _holder);
                    break;
                case CaptureEventPool.STOP_CAPTURE:
                    stopCaptureOnCaptureThread();
                    break;
                case CaptureEventPool.SET_PREVIEW:
                    setAndStartPreview(_holder);
                    break;
                case CaptureEventPool.SET_ORIENTATION:
                    setPreviewRotationOnCaptureThread(_orientation);
                    break;
                default:
                    YLog.w(TAG, "eventProcess, get undefine event!");
                    break;
            }

            isEventProcessRunning = false;
        }
    }

    private void startCaptureOnCaptureThread(
            int id, int width, int height, int minFps, int maxFps, int orientation, SurfaceHolder holder) {

        // Re-armed so the first frame of each session is logged.
        firstFrameCallback = true;
        captureUtil.startCapture(id, width, height, minFps, maxFps, orientation, holder, this);
    }

    private void stopCaptureOnCaptureThread() {

        captureUtil.stopCapture();

        synchronized (eventPoolFence) {
            // The thread exits only when nothing else is queued. While a surface removal is in
            // flight, the flag is consumed instead and surfaceDestroyed does the exit.
            if( eventPool.empty() ) {
                if (!onRemoveLocalPreview) {
                    captureThread.exit();
                } else {
                    onRemoveLocalPreview = false;
                }
            }
        }
    }

    private void setPreviewRotationOnCaptureThread(int rotation) {
        captureUtil.setPreviewRotation(rotation);
    }

    private void setAndStartPreview(SurfaceHolder holder) {
        captureUtil.setPreviewDisplay(holder);
    }

    /**
     * Receives the frame bytes, their length and the handle passed to init.
     */
    private native void provideCameraFrame(byte[] data, int length, long native_capture);

    private static class SingletonHolder {
        private static CaptureManager instance = new CaptureManager();
    }
}
