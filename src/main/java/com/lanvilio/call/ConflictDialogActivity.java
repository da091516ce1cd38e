/*
 * Shows a conference-conflict dialog in a transparent, undimmed activity, chosen by error code.
 * Code 901339 gets a single back button that closes the activity; 901340 offers cancel or ending
 * the other conference; other codes show neither dialog. start passes the code and conflict URL as
 * extras but keeps the original call Intent in ValueManager's temp store under KEY_CALL_INTENT.
 * When ending the other conference succeeds, that stored Intent is read back and relaunched before
 * finishing; failure just finishes.
 */
package com.lanvilio.call;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.ValueManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

public class ConflictDialogActivity extends YlCompatActivity {
    private static final String KEY_ERROR_CODE = "KEY_ERROR_CODE";
    private static final String KEY_CONFLICT_URL = "KEY_CONFLICT_URL";
    private static final String KEY_CALL_INTENT = "KEY_CALL_INTENT";

    private static final String TAG = "ConflictDialogActivity";
    private int mErrorCode;
    private YlAlertDialog mAttenderConflictDialog;
    private YlAlertDialog mPresenterConflictDialog;

    public static void start(Context context, int errorCode, String conflictUrl, Intent intent) {
        Intent dialogIntent = new Intent();
        dialogIntent.setClass(context, ConflictDialogActivity.class);
        dialogIntent.putExtra(KEY_ERROR_CODE, errorCode);
        dialogIntent.putExtra(KEY_CONFLICT_URL, conflictUrl);
        // The call Intent is not put in the extras; it sits in the shared temp store under this
        // key, and a later start overwrites it before deleteConflictConference reads it back.
        ValueManager.getInstance().putTempValue(KEY_CALL_INTENT,intent);
        // NEW_TASK lets callers pass a non-Activity context, which Android requires in that case.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(dialogIntent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // A transparent background and zero dim leave only the dialog visible over the screen
        // underneath.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
        setContentView(R.layout.activity_conflict_dialog);
        // A missing extra yields -1, which matches neither branch.
        mErrorCode = getIntent().getIntExtra(KEY_ERROR_CODE, -1);
        if (mErrorCode == 901339) {
            showAttenderConflictDialog();
        } else if (mErrorCode == 901340) {
            showPresenterConflictDialog();
        }

    }

    private void showAttenderConflictDialog() {
        // Built once per activity; the isShowing check below keeps repeated calls from showing it
        // twice.
        if (mAttenderConflictDialog == null) {
            String text = AppWrapper.getString(R.string.tk_back);
            // With cancel disabled, the bottom button, which finishes the activity, is how the
            // user leaves.
            mAttenderConflictDialog = new YlAlertDialog.Builder(getActivity())
                    .setDialogType(DialogType.TITLE_CONTENT_BOTTOM_BTN)
                    .setContent(AppWrapper.getString(R.string.err_901339))
                    .setBottomBtnText(text)
                    .setCancelEnable(false)
                    .setListener(new OnDialogClickListener.DefaultLisener() {
                        @Override
                        public void onBottomBtnClick(String action) {
                            finish();
                        }
                    })
                    .create();
        }
        if (mAttenderConflictDialog != null && !mAttenderConflictDialog.isShowing()) {
            mAttenderConflictDialog.show();
        }
    }

    private void showPresenterConflictDialog() {
        // Without a conflict URL there is nothing to delete, so the error text is shown as a toast
        // and the activity closes without a dialog.
        String conflictUrl = getIntent().getStringExtra(KEY_CONFLICT_URL);
        if (TextUtils.isEmpty(conflictUrl)) {
            YLog.e(TAG, "deleteConflictConference: mConflictUrl is null");
            ToastUtil.toast(AppWrapper.getApp(), R.string.err_901340);
            finish();
            return;
        }
        if (mPresenterConflictDialog == null) {
            String leftText = AppWrapper.getString(R.string.bs_cancel);
            String rightText = AppWrapper.getString(R.string.tk_finish_other_meeting);
            mPresenterConflictDialog = new YlAlertDialog.Builder(getActivity())
                    .setDialogType(DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN)
                    .setContent(AppWrapper.getString(R.string.err_901340))
                    .setLeftText(leftText)
                    .setRightText(rightText)
                    .setCancelEnable(false)
                    .setListener(new OnDialogClickListener.DefaultLisener() {

                        @Override
                        public void onLeftBtnClick(String action) {
                            finish();
                        }

                        @Override
                        public void onRightBtnClick(String action) {
                            // Uses the URL captured when the dialog was first built.
                            deleteConflictConference(conflictUrl);
                        }
                    })
                    .create();
        }
        if (mPresenterConflictDialog != null && !mPresenterConflictDialog.isShowing()) {
            mPresenterConflictDialog.show();
        }
    }

    private void deleteConflictConference(String conflictUrl) {
        // The loading indicator is hidden in both callbacks before the activity finishes.
        showLoading();
        ServiceManager.getScheduleService().deleteConflictConference(conflictUrl, new CallBack<Integer, Integer>() {
            @Override
            public void onSuccess(Integer bizCode) {
                hideLoading();
                // Reads back the Intent stored by start and relaunches the original call now that
                // the other conference has been ended.
                Intent intent = (Intent) ValueManager.getInstance().getTempValue(KEY_CALL_INTENT);
                startActivity(intent);
                finish();
                YLog.i(TAG, "onSuccess: 结束其他会议成功 bizCode=" + bizCode);
            }

            @Override
            public void onFailure(Integer bizCode) {
                hideLoading();
                // On failure the original call is not retried; the activity simply closes.
                finish();
                YLog.e(TAG, "onFailure: 结束其他会议失败 bizCode=" + bizCode);
            }
        });
    }

}
