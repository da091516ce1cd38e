/*
 * Exposes call features through the ITalkService interface, registered with ARouter under
 * ITalkService.PATH so other modules can reach it by that path. Nearly every method forwards its
 * arguments unchanged to CallUtils, ErrorUtils, CallBackgroundService, TalkingPushHelp or
 * JoinMeetingActivity, and the class holds no state of its own.
 */
package com.lanvilio.call.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.JoinMeetingActivity;
import com.lanvilio.call.CallBackgroundService;
import com.lanvilio.call.CallUtils;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.module.common.service.ITalkService;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.push.TalkingPushHelp;
import com.lanvilio.ylservice.model.Calllog;

import java.util.List;

@Route(path = ITalkService.PATH)
public class TalkService implements ITalkService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void openJoinMeetingActivity(Activity activity, Bundle bundle) {
        JoinMeetingActivity.start(activity, bundle);
    }

    @Override
    public void startCallService(Application app) {
        // The app argument is not used; the background service is reached through its own
        // singleton.
        CallBackgroundService.getInstance().start();
        // The returned instance is discarded, so this line is there only for whatever getInstance
        // does when it runs.
        TalkingPushHelp.getInstance();
    }

    @Override
    public void stopCallService() {
        CallBackgroundService.getInstance().stop();
    }

    @Override
    public void joinConference(Context context, String number, String server, String entity, boolean withVideo) {
        CallUtils.joinConference(context, number, server, entity ,withVideo);
    }

    @Override
    public void createConference(Context context) {
        CallUtils.createConference(context);
    }

    @Override
    public void recall(Context context, Calllog calllog, boolean withVideo) {
        CallUtils.recall(context, calllog, withVideo);
    }

    @Override
    public void restoreCallActivity(Context context) {
        // A new default CallIntent is passed, so the call screen opens with no extra request data.
        CallUtils.startCallActivity(context, new CallIntent());
    }

    @Override
    public String getErrorMessage(List<SipReasonInfo> sipReasonInfoList) {
        return ErrorUtils.getErrorMessage(sipReasonInfoList);
    }

    @Override
    public String getErrorMessage(int errorCode) {
        return ErrorUtils.getErrorMessage(errorCode);
    }

    @Override
    public String getErrorMessage(int bizErrorCode, int errorCode, int httpCode) {
        // This overload takes the business, general and HTTP codes of a login failure and uses the
        // login-specific message lookup.
        return ErrorUtils.getLoginErrorMessage(bizErrorCode, errorCode, httpCode);
    }

    @Override
    public void unBindTalkPush() {
        TalkingPushHelp.getInstance().unBindTalkPush();
    }

    @Override
    public void dial(Context context, String number, boolean withVideo) {
        CallUtils.dial(context, number, withVideo);
    }

    @Override
    public void dialDirect(Context context, String number, boolean withVideo) {
        CallUtils.dialDirect(context, number, withVideo);
    }

    @Override
    public void httpDialDirect(Context context, String number, String entity, String displayName, String server, String proxy, String party, boolean withVideo) {
        CallUtils.httpDialDirect(context, number, entity, displayName, server, proxy, party, withVideo);
    }
}
