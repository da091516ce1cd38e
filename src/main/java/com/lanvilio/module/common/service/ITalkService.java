/*
 * Contract for call features: starting and stopping a call service bound to the application,
 * placing calls by number, call log entry or conference details, and turning error codes or SIP
 * reason lists into messages. Each dial-style method takes a withVideo flag that selects a video
 * call rather than audio only.
 */
package com.lanvilio.module.common.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.vc.sdk.SipReasonInfo;
import com.lanvilio.ylmodulebase.router.ITalkServiceProvider;
import com.lanvilio.ylservice.model.Calllog;

import java.util.List;

public interface ITalkService extends ITalkServiceProvider {

    void startCallService(Application application);

    void stopCallService();

    void restoreCallActivity(Context context);

    void unBindTalkPush();

    void dial(Context context, String number, boolean withVideo);

    void dialDirect(Context context, String number, boolean withVideo);

    void recall(Context context, Calllog calllog, boolean withVideo);

    void joinConference(Context context, String number, String server, String entity, boolean withVideo);

    void httpDialDirect(Context context, String number, String entity, String displayName, String server, String proxy, String party, boolean withVideo);

    void openJoinMeetingActivity(Activity activity, Bundle bundle);

    /**
     * 创建空会议需要先CreateConference服务 然后发出call
     *
     * @param context
     */
    void createConference(Context context);

    /**
     * The three getErrorMessage overloads differ only by input: business, error and HTTP codes
     * together, a single error code, or a list of SipReasonInfo.
     */
    String getErrorMessage(int bizErrorCode, int errorCode, int httpCode);

    String getErrorMessage(int errorCode);

    String getErrorMessage(List<SipReasonInfo> sipReasonInfoList);
}
