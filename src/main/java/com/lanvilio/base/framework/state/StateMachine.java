/*
 * Holds the current and previous State, exits the old state before entering the new one, and
 * forwards resume and pause to the current state.
 */
package com.lanvilio.base.framework.state;

/**
 * <p>
 * 状态机
 */
public class StateMachine {

    private State mPreState;
    private State mCurrentState;

    public void transitTo(State state) {
        if (state == null) {
            return;
        }

        mPreState = mCurrentState;
        if (mPreState != null) {
            mPreState.exit();
        }

        mCurrentState = state;
        mCurrentState.enter();

    }

    public void shutDown() {
        // Also calls exit on the previous state, which already got exit when it was replaced, then
        // clears both references.
        if (mCurrentState != null) {
            mCurrentState.exit();
        }

        if (mPreState != null) {
            mPreState.exit();
        }

        mPreState = null;
        mCurrentState = null;
    }


    public void onResume() {
        mCurrentState.resume();

    }

    public void onPause() {
        mCurrentState.pause();
    }
}
