/*
 * Process-wide holder of the current call screen state that forwards lifecycle, key, orientation
 * and save-state events to it. enter() swaps states, calling exit() on the previous one only if it
 * has not exited yet.
 */
package com.lanvilio.call.state;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.base.debug.YLog;

public class StateManager {
    private static final String TAG = "StateManager";

    private static StateManager mIntance;
    private IState mCurrentState;

    private StateManager() {
    }

    /**
     * Lazily creates the single instance; after release() the next call builds a new, empty
     * manager.
     */
    public static synchronized StateManager getInstance() {
        if (mIntance == null)
            mIntance = new StateManager();
        return mIntance;
    }

    public synchronized void enter(IState state, Bundle bundle) {
        // Entering a state equal to the current one is ignored, so its enter() is never run twice
        // in a row.
        if (mCurrentState != null && mCurrentState.equals(state)) {
            return;
        }
        // The old state is exited before the new one enters, so its listeners and views are gone
        // when the next state sets up its own.
        if (mCurrentState != null && !mCurrentState.isExited()) {
            YLog.i(TAG, "exit " + mCurrentState);
            mCurrentState.exit();
        }
        mCurrentState = state;
        YLog.i(TAG, "enter " + mCurrentState);
        mCurrentState.enter(bundle);
    }

    public synchronized void exit() {
        if (mCurrentState != null && !mCurrentState.isExited()) {
            YLog.i(TAG, "exit " + mCurrentState);
            mCurrentState.exit();
        }
    }

    public synchronized void resume() {
        if (mCurrentState != null) {
            YLog.i(TAG, "resume " + mCurrentState);
            mCurrentState.onResume();
        }
    }

    public synchronized void pause() {
        if (mCurrentState != null) {
            YLog.i(TAG, "pause " + mCurrentState);
            mCurrentState.onPause();
        }
    }

    /**
     * Returns the current state's answer, or false when there is no state so the key is handled
     * elsewhere.
     */
    public boolean performKeyEvent(View v, int keyCode, KeyEvent event) {
        if (mCurrentState != null) {
            YLog.i(TAG, "performKeyEvent " + mCurrentState + ",keyCode " + keyCode + ",event " + event);
            return mCurrentState.onKey(v, keyCode, event);
        }
        return false;
    }

    public void performScreenOrientationChanged(int orientation) {
        if (mCurrentState != null) {
            YLog.i(TAG, "performScreenOrientationChanged " + mCurrentState + ",orientation " + orientation);
            mCurrentState.onScreenOrientationChanged(orientation);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mCurrentState != null) {
            YLog.i(TAG, "performOnSaveInstanceState ");
            mCurrentState.onSaveInstanceState(outState);
        }
    }

    /**
     * Drops only the static reference; the current state is not exited here.
     */
    public void release() {
        mIntance = null;
    }
}
