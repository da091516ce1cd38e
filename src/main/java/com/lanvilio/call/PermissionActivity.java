/*
 * Transparent go-between screen that receives a CallIntent, asks for the needed permissions, and
 * then forwards the same intent to CallActivity. start() launches it. onCreateCustom wraps the
 * incoming intent before anything else runs. Once all permissions have been applied,
 * onAfterApplyAllPermission reuses that wrapped intent and finishes this screen.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.yltalk.R;

public class PermissionActivity extends BaseCallActivity {

    private CallIntent intent;

    /**
     * 该界面做权限申请的中转，进入后先申请权限，结果返回后再进入到callActivity加载真正的界面
     */
    public static void start(Context context, CallIntent intent) {
        if (!(context instanceof Activity)) {
            // A non-Activity context has no task of its own, so NEW_TASK is needed. setFlags
            // replaces any flags the caller set, while the Activity branch only adds to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.setClass(context, PermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // Wrapped before calling super, so the field already holds the call data before any
        // base-class setup runs.
        intent = new CallIntent(getIntent());
        super.onCreateCustom(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // A zero colour and zero dim amount make the window fully transparent, so only the
        // permission prompts appear over the previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0);
        setContentView(R.layout.tk_permission_activity);
    }

    @Override
    public void onAfterApplyAllPermission() {
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The same call data is reused, only retargeted, so CallActivity receives everything the
        // caller passed in.
        intent.setClass(this,CallActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YLog.i("YlCallActivity", "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + "data=" + ((data == null) ? "null" : data.toString()));
        // Hands every result to the permission helper so it can continue the request flow.
        getPermissionHelper().onActivityResult(requestCode, resultCode, data);
    }
}
