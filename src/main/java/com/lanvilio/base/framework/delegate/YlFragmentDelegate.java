/*
 * Forwards a fragment's lifecycle, back-press, activity-result and permission callbacks, logging
 * each with the fragment's toString. It keeps two pieces of per-fragment state. The first is a
 * Releasable that lives from view creation to onDestroyView. The second is a PermissionHelper that
 * reports permission outcomes back to the fragment through this delegate's listener methods. Back
 * presses pop the activity's back stack and re-point the activity at the fragment now on top.
 */
package com.lanvilio.base.framework.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.utils.PermissionHelper;

public class YlFragmentDelegate implements PermissionHelper.OnApplyPermissionListener {
    private static final String TAG = "YlFragmentDelegate";
    protected YlCompatFragment mFragment;
    private PermissionHelper mPermissionHelper;
    /**
     * Starts non-null. onAttach(Activity) replaces it outright, while onCreateView recreates it
     * only when onDestroyView has set it to null.
     */
    private CallBack.Releasable mReleasable = new CallBack.Releasable();

    public YlFragmentDelegate(YlCompatFragment fragment) {
        mFragment = fragment;
    }

    public CallBack.Releasable getReleasable() {
        return mReleasable;
    }

    public void printLog(String log) {
        YLog.i(TAG, mFragment.toString() + " " + log);
    }

    public void onAttach(Context context) {
        printLog("onAttach context");
    }

    public void onAttach(Activity activity) {
        printLog("onAttach activity");
        mReleasable = new CallBack.Releasable();
    }

    public void onAttachFragment(Fragment childFragment) {
        printLog("onAttachFragment");
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        printLog("onActivityCreated");
    }

    public void onCreate(Bundle savedInstanceState) {
        printLog("onCreate");
        // Any helper made earlier by getPermissionHelper is replaced here. Registering this
        // delegate routes apply results to the fragment through onAfterApplyPermission and
        // onAfterApplyAllPermission.
        mPermissionHelper = new PermissionHelper(mFragment);
        mPermissionHelper.setOnApplyPermissionListener(this);
    }

    public void onCreateView() {
        printLog("onCreateView");
        // This is null only after onDestroyView, so the first view creation keeps the object made
        // at construction or attach.
        if (mReleasable == null) {
            mReleasable = new CallBack.Releasable();
        }
    }

    public void onViewCreated(View view) {
        printLog("onViewCreated");
    }

    public void onAfterViewCreated() {
        printLog("onAfterViewCreated");
    }

    public void onStart() {
        printLog("onStart");
    }

    public void onResume() {
        printLog("onResume");
    }

    public void onPause() {
        printLog("onPause");
    }

    public void onStop() {
        printLog("onStop");
    }

    public void onDestroy() {
        printLog("onDestroy");
    }

    public void onDestroyView() {
        // Marks the current releasable released and drops it. getReleasable returns null from here
        // until the next onCreateView or onAttach(Activity).
        if (mReleasable != null) {
            mReleasable.setRelease(true);
            mReleasable = null;
        }
        printLog("onDestroyView");
    }

    public void onDetach() {
        printLog("onDetach");
    }

    public void onHiddenChanged(boolean hidden) {
        printLog("onHiddenChanged " + hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        printLog("setUserVisibleHint " + isVisibleToUser);
    }

    public void onSaveInstanceState(Bundle outState) {
        printLog("onSaveInstanceState");
    }

    /**
     * Returns true only when a back-stack entry was popped. It returns false with no activity, no
     * manager or an empty stack, leaving the back press to the caller. For example, with a count
     * of 2 it pops once and returns true.
     */
    public boolean onBackPressed() {
        printLog("onBackPressed");
        if (mFragment.getActivity() == null) {
            return false;
        }
        FragmentManager fm = mFragment.getActivity().getSupportFragmentManager();
        if (fm == null) {
            return false;
        }
        int count = fm.getBackStackEntryCount();
        YLog.d(TAG, "onBackPressed. getBackStackEntryCount:" + count);
        if (count > 0) {
            // Read before the pop: a fragment the pop removes is detached right away.
            YlCompatActivity activity = (YlCompatActivity) mFragment.getActivity();
            fm.popBackStackImmediate();
            List<Fragment> fragments = fm.getFragments();
            // Walks from the end of the list and stops at the first YlCompatFragment that is not
            // hidden. Other fragment types and hidden fragments are skipped, and if none match the
            // activity's current fragment is left unchanged.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i) instanceof YlCompatFragment && !fragments.get(i).isHidden()) {
                    activity.setCurrentFragment((YlCompatFragment) fragments.get(i));
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        printLog("onConfigurationChanged");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        printLog("onActivityResult.requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + (data == null ? "null" : data.toString()));
        // Null only when neither onCreate nor getPermissionHelper has run, in which case the
        // result is only logged.
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public PermissionHelper getPermissionHelper() {
        // Lazily creates and registers the helper so it can be used before onCreate. onCreate will
        // still replace it with a fresh one.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(mFragment);
            mPermissionHelper.setOnApplyPermissionListener(this);
        }
        return mPermissionHelper;
    }

    @Override
    public void onAfterApplyPermission(String permission) {
        mFragment.onAfterApplyPermission(permission);
    }

    @Override
    public void onAfterApplyAllPermission() {
        mFragment.onAfterApplyAllPermission();
    }

    @Override
    public void onAfterApplyAllPermissionFail() {

    }
}
