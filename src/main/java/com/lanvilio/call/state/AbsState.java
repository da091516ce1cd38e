package com.lanvilio.call.state;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.call.CallFragment;

/**
 * Base of the call screen's states: keeps the fragment and its activity, and records whether the
 * state has exited. Lifecycle calls the state does not care about do nothing; keys are not
 * consumed. Two states of one class on one fragment are equal, so StateManager enters such a
 * state only once.
 */
public abstract class AbsState implements IState {
    protected CallFragment mFragment;
    protected Activity mActivity;
    private boolean mExited;

    @Override
    public IState bindFragment(CallFragment callFragment) {
        mFragment = callFragment;
        mActivity = callFragment.getActivity();
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((AbsState) other).mFragment == mFragment;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public void onScreenOrientationChanged(int newOrientation) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isExited() {
        return mExited;
    }

    @Override
    public void exit() {
        mExited = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
