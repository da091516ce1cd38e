/*
 * Base for a State that lives inside a StateFragment and reaches that fragment's view, activity,
 * resources and releasable through it. transitTo hands the next state to the fragment's state
 * machine, so one host can switch to another. resume and pause do nothing by default, and enter
 * and exit are left to subclasses.
 */
package com.lanvilio.base.framework.state;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.framework.YlCompatActivity;

/**
 * 状态机封装空间，生命周期与fragment一致
 */
public abstract class FragmentStateHost<F extends StateFragment> implements State {

    private F mTargetFragment;

    public FragmentStateHost(F fragment) {
        mTargetFragment = fragment;
    }

    public FragmentStateHost(F fragment, Bundle bundle) {
        mTargetFragment = fragment;
    }

    public F getTargetFragment() {
        return mTargetFragment;
    }

    public View getView() {
        return mTargetFragment.getView();
    }

    public YlCompatActivity getActivity() {
        // The cast requires the fragment to sit in a YlCompatActivity; before the fragment is
        // attached, getActivity returns null and so does this method.
        return (YlCompatActivity) mTargetFragment.getActivity();
    }

    public View findViewById(int resId) {
        return getView().findViewById(resId);
    }

    public Resources getResources() {
        return mTargetFragment.getResources();
    }

    public void transitTo(State state) {
        mTargetFragment.transitTo(state);
    }

    public CallBack.Releasable getReleasable() {
        return getTargetFragment().getFragmentDelegate().getReleasable();
    }

    /**
     * for backPressed
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
