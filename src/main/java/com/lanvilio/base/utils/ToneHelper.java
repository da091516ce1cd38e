/*
 * Plays short DTMF key tones on the DTMF audio stream. The constructor creates one ToneGenerator,
 * which is shared by the background ToneTasks that startTone queues on the common thread pool. One
 * ReentrantLock guards the generator in the tasks, the constructor and release(). startTone skips
 * playback in silent or vibrate mode, or when the system setting for dial-pad tones is off. After
 * release() the generator is null, so tasks still queued play nothing.
 */
package com.lanvilio.base.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.provider.Settings;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.ThreadPool;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 本地播放DTMF按键音
 */
public class ToneHelper {
    private static final String TAG = "ToneHelper";
    /**
     * Each tone lasts this many milliseconds.
     */
    private int TONE_LENGTH_MS = 100;
    /**
     * The ToneGenerator volume, on its 0..100 scale.
     */
    private int TONE_VOLUME = 50;
    private ToneGenerator mTone = null;
    private ReentrantLock mToneGeneratorLock = new ReentrantLock();
    private Context mContext;
    private AudioManager mAudioManager;

    public ToneHelper(Context context) {
        mContext = context;
        this.mAudioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);

        // init dtmf tone generator
        mToneGeneratorLock.tryLock();
        try {
            if (mTone == null) {
                try {
                    // If creation fails, mTone stays null and every later task skips playback
                    // without error.
                    mTone = new ToneGenerator(AudioManager.STREAM_DTMF, TONE_VOLUME);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mTone = null;
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "dtmf toneGenerator init failed!");
        } finally {
            mToneGeneratorLock.unlock();
        }
    }

    private class ToneTask extends AsyncTask<Void, Void, Void> {

        private int mKey;

        public ToneTask(int key) {
            mKey = key;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Holding the lock makes each tone start and any release() run one at a time, never
            // overlapping.
            mToneGeneratorLock.lock();
            try {
                if (mTone != null) {
                    // mKey is passed to ToneGenerator as the tone type, so callers supply
                    // ToneGenerator tone constants.
                    mTone.startTone(mKey, TONE_LENGTH_MS);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                YLog.e(TAG, "play dtmf tone failed!" + mKey);
            } finally {
                mToneGeneratorLock.unlock();
            }
            return null;
        }
    }

    public void startTone(int key) {
        int ringerMode = mAudioManager.getRingerMode();
        // If the setting is missing, the default 0 is used, which counts as disabled.
        int dtmf = Settings.System.getInt(mContext.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 0);
        YLog.i(TAG, "playTone: ringerMode=" + ringerMode + " dtmfTone=" + dtmf);
        if (ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE
                || dtmf == 0) {
            return;
        } else {
            // 通过线程池播放DTMF
            new ToneTask(key).executeOnExecutor(ThreadPool.getCommonExecutor());
        }
    }

    /**
     * Call release() once the helper is no longer needed; afterwards startTone still queues tasks,
     * but they find mTone null.
     */
    public void release() {
        // mToneGeneratorLock is held here; once mTone is null, queued tasks skip playback.
        mToneGeneratorLock.lock();
        try {
            if (mTone != null) {
                mTone.release();
                mTone = null;
            }
        } finally {
            mToneGeneratorLock.unlock();
        }
    }
}
