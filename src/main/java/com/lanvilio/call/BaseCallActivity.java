/*
 * Base for call screens that asks for audio and camera permission as soon as the activity is
 * created, and sends the framework's permission and activity results to one lazily built
 * PermissionHelper. The helper is set to finish the activity when applying fails, and the failure
 * callback asks for both permissions again.
 */
package com.lanvilio.call;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCallActivity extends YlCompatActivity implements PermissionHelper.OnApplyPermissionListener{
    protected NotificationManager notificationManager ;
    private static final String TAG = "BaseCallActivity";
    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        requestRuntimePermissions();
    }

    private void requestRuntimePermissions() {
       List<PermissionHelper.PermissionModel> permissionData = new ArrayList<>();
        // Both permissions go in one list so the helper applies them in a single request.
        permissionData.add(PermissionHelper.PermissionModelFactory.AUDIO);
        permissionData.add(PermissionHelper.PermissionModelFactory.CAMERA);
        getPermissionHelper().applyPermission(permissionData);
    }

    @Override
    public PermissionHelper getPermissionHelper() {
        // Built on first use, whichever of onCreateCustom, onActivityResult or
        // onRequestPermissionsResult comes first, then reused so results reach the helper that
        // made the request.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);
            mPermissionHelper.setOnApplyPermissionListener(this);
            mPermissionHelper.setFinishActivityIfApplyFail(true);
        }
        return mPermissionHelper;
    }

    @Override
    public void onAfterApplyAllPermission() {

    }

    @Override
    public void onAfterApplyAllPermissionFail() {
        // Failure requests the same two permissions again.
        requestRuntimePermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        YLog.i("YlCallActivity", "onActivityResult requestCode=" + requestCode +
                ",resultCode=" + resultCode + "data=" + (data == null ? "null" : data.toString()));
        getPermissionHelper().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Android 6.0 新增 runtime permission SDK
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
