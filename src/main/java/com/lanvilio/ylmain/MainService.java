package com.lanvilio.ylmain;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvilio.module.common.service.IMainService;

/**
 * The main module's service behind the ARouter path "/ylmain/service" (IMainService), which the call module's share
 * panel asks for: sharing hands the text to the phone (clipboard, mail app, share sheet).
 */
@Route(path = IMainService.PATH)
public class MainService implements IMainService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void shareToCopy(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    // the share panel hands the share text first, then the meeting's subject
    @Override
    public void shareToEmail(Activity activity, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** WeChat's and QQ's SDKs are not here: their shares go to the phone's share sheet. */
    @Override
    public void shareToWechat(Activity activity, String title, String text, String image) {
        shareToMore(activity, title + "\n" + text + "\n" + image);
    }

    @Override
    public void shareToQQ(Activity activity, String text) {
        shareToMore(activity, text);
    }

    @Override
    public void shareToMore(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    // Not reached from this repo's code (the interface asks for them).

    @Override
    public void startMainActivity(Context context, int code) {
    }

    @Override
    public void startMainActivity(Context context, int flat, Bundle bundle) {
    }

    @Override
    public void startLoginActivityByLocation(Context context, Bundle bundle) {
    }

    @Override
    public void startLoginActivityByLastLogin(Context context, Bundle bundle) {
    }

    @Override
    public void startLoginActivity(Context context, Bundle bundle) {
    }

    @Override
    public void startEmailLoginActivity(Context context, Bundle bundle) {
    }

    @Override
    public void startSmsLoginActivity(Context context, Bundle bundle) {
    }

    @Override
    public void startPickEnterpriseActivity(Activity context, Bundle intentBundle) {
    }

    @Override
    public void startFindBackPwdActvity(Context context) {
    }

    @Override
    public void startGuideActivity(Context activity) {
    }

    @Override
    public void shareToWhatApp(Activity activity, String text) {
    }

    @Override
    public void shareToSkype(Activity activity, String text) {
    }

    @Override
    public void startPolicyActivity(Context activity) {
    }

    @Override
    public void startUserAgreementActivity(Context activity) {
    }

    @Override
    public void initLanvilioSdk(String deviceSn) {
    }

    @Override
    public boolean isLanvilioSdkInit() {
        return false;
    }
}
