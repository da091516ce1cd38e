/*
 * Builds one Intent per instance and launches it, either through the stored Context or for a
 * result from an Activity or Fragment. The constructor lets the subclass fill in or replace the
 * Intent in onCreate, then attaches a Bundle under KEY_BUNDLE, and setEntranceType writes into
 * that Bundle.
 */
package com.lanvilio.base.framework.state;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseEntrance implements Entrance {

    public static final String KEY_ENTRANCE_TYPE = "entrance_type";
    public static final String KEY_BUNDLE = "KEY_BUNDLE";
    protected Context mContext;
    protected Intent mIntent;
    protected Bundle mBundle;

    public BaseEntrance(Context context) {
        this.mContext = context;
        this.mIntent = new Intent();
        // onCreate is called from this constructor, so subclass fields are not yet initialized and
        // mBundle is still null when it runs; the Intent it returns is the one every enter call
        // launches.
        mIntent = onCreate(mContext, mIntent);
        mBundle = new Bundle();
        mIntent.putExtra(KEY_BUNDLE, mBundle);
    }

    @Override
    public void enter() {
        mContext.startActivity(mIntent);
    }

    @Override
    public void enter(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void enter(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(mIntent, requestCode);
    }

    protected void setEntranceType(int type) {
        mBundle.putInt(KEY_ENTRANCE_TYPE, type);
    }

    protected abstract Intent onCreate(Context context, Intent intent);
}
