/*
 * Plays a raw sound resource on repeat on a given audio stream. The constructor opens and prepares
 * the player, start begins playback once and stop releases it. If creation fails the player stays
 * null, and then start and stop do nothing.
 */
package com.lanvilio.call.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.lanvilio.base.debug.YLog;

import java.io.IOException;

/**
 * Description: 循环播放类
 */
public class LoopPlayer {

    private static final String TAG = LoopPlayer.class.getSimpleName();

    private MediaPlayer mPlayer;
    private boolean mIsStarted;

    public LoopPlayer(Context context, int sound, int streamType) {
        try {
            // When create returns null, the setLooping call throws, the catch below logs it and
            // mPlayer stays null.
            mPlayer = create(context, sound);
            mPlayer.setLooping(true);
            mPlayer.setAudioStreamType(streamType);
            mPlayer.prepare();
        } catch (Exception e) {
            YLog.e(TAG, "LoopPlayer create failed:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private static MediaPlayer create(Context context, int rid) {
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rid);
            if (afd == null) {
                return null;
            }

            MediaPlayer player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor may be closed once setDataSource has been given it.
            afd.close();
            return player;
        } catch (IOException e) {
            YLog.e(TAG,"create failed:", e);
            // fall through
        } catch (IllegalArgumentException e) {
            YLog.e(TAG,"create failed:", e);
            // fall through
        } catch (SecurityException e) {
            YLog.e(TAG,"create failed:", e);
            // fall through
        }
        return null;
    }

    public void start() {
        // mIsStarted keeps a second start call from starting playback again.
        if (mPlayer != null && !mIsStarted) {
            mIsStarted = true;
            mPlayer.start();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            // A released player cannot be used again, so the reference is cleared and later start
            // calls do nothing.
            mPlayer.release();
            mPlayer = null;
        }
    }
}
