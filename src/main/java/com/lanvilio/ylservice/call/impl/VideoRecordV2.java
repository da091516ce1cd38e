/*
 * Dumps raw I420 video frames to timestamped .yuv files in external storage. The factory methods
 * make a recorder for sent or received video, and each opens its file at construction. videoRecord
 * converts each frame to I420, copies the Y, U and V planes without stride padding, and appends
 * them in that order. With autoClose set, the file is closed after 500 frames.
 */
package com.lanvilio.ylservice.call.impl;

import android.os.Environment;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.webrtc.VideoFrame;

public class VideoRecordV2 {
    public static final String TAG = "VideoRecordV2";
    /**
     * Resolved once, when the class loads.
     */
    public static final String VIDEO_RECORD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/record";
    /**
     * Recording runs only in debug builds or with audio recording enabled; the setters
     * create the file regardless, and close always closes it.
     */
    private final boolean mDebug = ServiceManager.getSettingsService().isDebugVersion() || ServiceManager.getSettingsService().enableAudioRecord();
    RecordUtils utils;
    int count = 0;
    private String screenPath = "";
    /**
     * Nothing shown clears this flag, so recording always stops after 500 frames.
     */
    private boolean autoClose = true;

    /**
     * The user object is put into the file name through its string form, for example vid[42]
     * followed by the timestamp.
     */
    public static VideoRecordV2 getReceiveRecorder(Object user) {
        VideoRecordV2 videoRecord = new VideoRecordV2();
        videoRecord.setScreenPathReceive(user);
        return videoRecord;
    }

    public static VideoRecordV2 getSendRecorder() {
        VideoRecordV2 videoRecord = new VideoRecordV2();
        videoRecord.setScreenPathSend();
        return videoRecord;
    }

    /**
     * 设置录屏文件名前缀
     */
    public void setScreenPathSend() {
        // The timestamp resolves only to the second, so two recorders with the same prefix created
        // in the same second share one file name, and the second create empties the file.
        screenPath = "sentVideo";
        utils = new RecordUtils();
        try {
            utils.create(VIDEO_RECORD_PATH, screenPath +
                    new SimpleDateFormat("MM-dd-HH-mm-ss").format((new Date())) + ".yuv");
            utils.start();
        } catch (IOException e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 设置录屏文件名前缀
     */
    public void setScreenPathReceive(Object user) {
        screenPath = "vid[" + user + "]";
        utils = new RecordUtils();
        try {
            utils.create(VIDEO_RECORD_PATH, screenPath +
                    new SimpleDateFormat("MM-dd-HH-mm-ss").format((new Date())) + ".yuv");
            utils.start();
        } catch (IOException e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        }
    }

    public void videoRecord(VideoFrame frame) {
        if (!mDebug) {
            return;
        }
        int width, height;
        // For 90 or 270 degree rotation the rotated sizes are swapped back. A 1280x720 buffer
        // reported as 720x1280 is then walked as width 1280, height 720, matching its planes.
        if (frame.getRotation() % 180 == 90) {
            width = frame.getRotatedHeight();
            height = frame.getRotatedWidth();
        } else {
            width = frame.getRotatedWidth();
            height = frame.getRotatedHeight();
        }
        // Integer division: 1280x720 gives 640x360 chroma planes of 230400 bytes each, and an odd
        // dimension rounds down.
        int chromaHeight = height / 2;
        int chromaWidth = width / 2;
        VideoFrame.Buffer buffer = frame.getBuffer();
        // The converted buffer is released at the end of the method after the copy.
        VideoFrame.I420Buffer i420Buffer = buffer.toI420();
        //YUV格式中的Y占一个字节
        byte[] byBufferY = new byte[frame.getRotatedHeight() * frame.getRotatedWidth()];
        byte[] byBufferU = new byte[chromaHeight * chromaWidth];
        byte[] byBufferV = new byte[chromaHeight * chromaWidth];

        ByteBuffer yBuffer = i420Buffer.getDataY();
        ByteBuffer uBuffer = i420Buffer.getDataU();
        ByteBuffer vBuffer = i420Buffer.getDataV();

        YLog.i(TAG, "strideY " + i420Buffer.getStrideY() + " strideU " + i420Buffer.getStrideU() + " strideV " +
                i420Buffer.getStrideV() + " width " + frame.getRotatedWidth() + " height " +
                frame.getRotatedHeight());

        // 按行拷贝，去掉每行末尾的stride填充
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // Row i starts at i times strideY. With width 1280 and strideY 1344, the 64
                // padding bytes at each row end are skipped.
                byBufferY[i * width + j] = (byte) (yBuffer.get(i * i420Buffer.getStrideY() + j) & 0xFF);
            }
        }

        // U and V have the same dimensions, so one loop fills both, each using its own stride.
        for (int i = 0; i < chromaHeight; i++) {
            for (int j = 0; j < chromaWidth; j++) {
                byBufferU[i * chromaWidth + j] = (byte) (uBuffer.get(i * i420Buffer.getStrideU() +
                        j) & 0xFF);
                byBufferV[i * chromaWidth + j] = (byte) (vBuffer.get(i * i420Buffer.getStrideV() +
                        j) & 0xFF);
            }
        }
        if (autoClose) {
            // Frames 1 to 500 are written; at 1280x720 each frame is 1382400 bytes, about 691 MB
            // in all. The next frame closes the file, and every later frame only calls close
            // again.
            if (count < 500) {
                count++;
                utils.recording(byBufferY);
                utils.recording(byBufferU);
                utils.recording(byBufferV);
            } else {
                close();
            }
        } else {
            utils.recording(byBufferY);
            utils.recording(byBufferU);
            utils.recording(byBufferV);
        }
        i420Buffer.release();
    }

    public void close() {
        if (utils == null) {
            return;
        }
        try {
            utils.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
}
