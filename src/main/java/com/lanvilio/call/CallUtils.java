/*
 * Builds a CallIntent for each kind of call and sends each outgoing one through startCallActivity.
 * The kinds are plain dial, HTTP direct dial, recall from a log entry, scheduled or direct
 * conference join, conference creation, and accepting an incoming call. startCallActivity may
 * first ask for confirmation on mobile data. checkPermissionAndEnter then either launches
 * CallActivity or hands the intent to PermissionActivity when media permission is missing. dial,
 * recall, the scheduled joinConference and createConference require the account service state to
 * equal 2, and otherwise show a toast and stop; dialDirect, httpDialDirect, incoming and the
 * record-based joinConference do not check it.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.vc.sdk.UserAccountInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.DialogItem;
import com.lanvilio.base.dialog.YlDrawerDialog;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.model.Calllog;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.lanvilio.ylservice.utils.StringUtils;
import com.lanvilio.yltalk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallUtils {
    private static final String TAG = "CallUtils";

    /***
     * 直接拨打
     */
    public static void dialDirect(Context context, String number, boolean video) {
        CallIntent intent = new CallIntent();
        intent.setCallType(CallIntent.TYPE_DAIL);
        intent.setNumber(StringUtils.getShortNumberWithStar(number));
        intent.setEnableVideo(video);
        // dial sends IP numbers with protocol 2 and the raw number, so this path covers the non-IP
        // case with protocol 1 and the number passed through getShortNumberWithStar.
        intent.setProtocal(1);
        startCallActivity(context, intent);
    }

    public static void httpDialDirect(Context context, String number, String entity, String displayName, String server, String route, String party, boolean video) {
        CallIntent intent = new CallIntent();
        intent.setCallType(CallIntent.TYPE_HTTP_DIRECT_DIAL);
        intent.setNumber(number);
        intent.setEntity(entity);
        intent.setEnableVideo(true);
        // An empty or null display name falls back to the device model string.
        intent.setDisplayName(TextUtils.isEmpty(displayName) ? Build.MODEL : displayName);
        intent.setServer(server);
        intent.setProxy(route);
        intent.setParty(party);
        intent.setEnableVideo(video);
        startCallActivity(context, intent);
    }

    /***
     * 直接根据用户输入号码拨打，IP地址走单独的协议。
     */
    public static void dial(Context context, String number, boolean isVideoCall) {
        // Any account state other than 2 shows a toast and no call is attempted.
        if (ServiceManager.getAccountService().getState() != 2) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
            return;
        }

        // The IP test picks the route: an IP keeps the number as typed and uses protocol 2,
        // anything else goes through dialDirect.
        if (com.lanvilio.ylservice.call.CallUtils.isIp(number)) {
            CallIntent intent = new CallIntent();
            intent.setCallType(CallIntent.TYPE_DAIL);
            intent.setNumber(number);
            intent.setEnableVideo(isVideoCall);
            intent.setProtocal(2);
            startCallActivity(context, intent);
        } else {
            dialDirect(context, number, isVideoCall);
        }
    }

    public static void recall(Context context, Calllog calllog, boolean isVideoCall) {
        if (ServiceManager.getAccountService().getState() != 2) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
            return;
        }

        // A null log entry is only logged; the user sees no toast.
        if (calllog == null) {
            YLog.e(TAG, "recall calllog is null!");
            return;
        }
        String uri = calllog.getUri();
        // Without a stored URI the entry is redialled by number through dial, which repeats the
        // account-state check and picks the protocol by the IP test.
        if (TextUtils.isEmpty(uri)) {
            String number = calllog.getNumber();
            dial(context, number, isVideoCall);
        } else {
            // With a URI, the recall carries both number and URI and is fixed to protocol 2.
            String number = calllog.getNumber();
            CallIntent intent = new CallIntent();
            intent.setCallType(CallIntent.TYPE_RECALL);
            intent.setNumber(number);
            intent.setUri(uri);
            intent.setEnableVideo(isVideoCall);
            intent.setProtocal(2);
            startCallActivity(context, intent);
        }
    }

    public static void joinConference(Context context, String number, String host, String conferenceId, boolean isVideoCall) {
        if (ServiceManager.getAccountService().getState() != 2) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
            return;
        }

        // Scheduled join: the host becomes the server and the conference id the entity; no
        // protocol is set on this path.
        CallIntent intent = new CallIntent();
        intent.setCallType(CallIntent.TYPE_JOIN_CONFERENCE_BY_SCHEDULE);
        intent.setNumber(StringUtils.getShortNumberWithStar(number));
        intent.setServer(host);
        intent.setEntity(conferenceId);
        intent.setEnableVideo(isVideoCall);
        startCallActivity(context, intent);
    }

    public static void createConference(Context context) {
        if (ServiceManager.getAccountService().getState() != 2) {
            ToastUtil.toast(context, R.string.tk_notice_account_unreged);
            return;
        }

        CallIntent intent = new CallIntent();
        intent.setCallType(CallIntent.TYPE_CREATE_CONFERENCE);
        startCallActivity(context, intent);
    }

    /***
     * 接受来电
     */
    public static void incoming(Context context) {
        // Incoming calls skip both the account-state check and the mobile-network prompt and go
        // straight to the permission check.
        CallIntent intent = new CallIntent();
        intent.setCallType(CallIntent.TYPE_INCOMING);
        checkPermissionAndEnter(context, intent);
    }

    /***
     * 启动一个call Activity。使用移动网络时先提示用户确认。
     */
    public static void startCallActivity(Context context, CallIntent intent) {
        // The prompt appears only when on a mobile network with the traffic-notice setting on;
        // otherwise the call proceeds at once.
        if (NetworkUtils.isUsingMobileNetwork(context) && ServiceManager.getSettingsService().enableTrafficNotice()) {
            YlDrawerDialog dialog = new YlDrawerDialog(context);
            dialog.setTitle(R.string.bs_notice).setMessage(R.string.tk_is_use_mobile_network_call).
                    setDividerDrawable(context.getDrawable(R.drawable.tk_divider)).setButtonLayoutOrientation(LinearLayout.HORIZONTAL);
            dialog.getMessageTextView().setTextColor(context.getResources().getColor(R.color.bs_text_black));
            // The call is started from this confirm item's onClick, so closing the dialog any
            // other way leaves it unstarted.
            dialog.addViewItem(new DialogItem() {
                @Override
                public String getText() {
                    return context.getResources().getString(R.string.bs_confirm);
                }

                @Override
                public int getTextColorRes() {
                    return R.color.colorPrimary;
                }

                @Override
                public void onClick(View v) {
                    checkPermissionAndEnter(context, intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            checkPermissionAndEnter(context, intent);
        }
    }

    private static void checkPermissionAndEnter(Context context, CallIntent intent) {
        if (checkPermission(context)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the application; REORDER_TO_FRONT brings an existing
            // CallActivity forward instead of stacking a new one.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            intent.setClass(context, CallActivity.class);
            context.startActivity(intent);
        } else {
            // The prepared intent goes to PermissionActivity as is; no flags or target class are
            // set on this path.
            PermissionActivity.start(context, intent);
        }
    }

    /**
     * True when the settings custom id is exactly "develop" or "hook", whatever the permission
     * state; otherwise the MEDIAL permission group must be granted.
     */
    public static boolean checkPermission(Context context) {
        return "develop".equals(ServiceManager.getSettingsService().getCustomId())
                || "hook".equals(ServiceManager.getSettingsService().getCustomId())
                || PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.Group.MEDIAL);
    }

    public static void joinConference(Context context, JoinConferenceRecord record) {
        // Builds id[**password][@server][;route=sip:proxy[:port]][;displayname=nick], adding each
        // part only when its field is non-empty; e.g. password 99 and nickname Ann with no server
        // or proxy give shortId**99;displayname=Ann.
        StringBuffer number = new StringBuffer();
        number.append(StringUtils.getShortNumberWithStar(record.getId()));
        if (!TextUtils.isEmpty(record.getPassword())) {
            number.append("**").append(record.getPassword());
        }

        // 加入服务器地址
        if (!TextUtils.isEmpty(record.getServerAddress())) {
            number.append("@").append(record.getServerAddress());
        }
        // 加上代理
        if (!TextUtils.isEmpty(record.getProxyAddress())) {
            number.append(";").append("route=").append("sip:").append(record.getProxyAddress());
            // A port of 0 means no port is appended.
            if (record.getProxyPort() != 0) {
                number.append(":").append(record.getProxyPort());
            }
        }
        // 显示人名
        if (!TextUtils.isEmpty(record.getNickName())) {
            number.append(";").append("displayname=").append(record.getNickName());
        }
        // 如果不是个短号，则需要转为短号。从服务器地址上获取前缀，或者拿自己的短号。
        if (!(record.getId().contains(".") || record.getId().contains("*") || record.getId().length() == 12)) {
            String prefix = "";
            String serverAddress = record.getServerAddress();
            // The prefix is six leading digits plus the dot of the server address, e.g. 123456.abc
            // yields 123456.; a null server is matched as an empty string and fails.
            Pattern pattern = Pattern.compile("^[0-9]{6}\\.");
            Matcher matcher = pattern.matcher(serverAddress == null ? "" : serverAddress);
            if (matcher.find()) {
                prefix = matcher.group();
            } else {
                // With no match, the account's own party number plus a dot is used; if that is
                // missing the prefix stays empty and the id is unchanged.
                UserAccountInfo info = ServiceManager.getAccountService().getUserAccountInfoBySubjectId();
                if (info != null && info.getParty() != null && !TextUtils.isEmpty(info.getParty().getNumber())) {
                    String prefixNumber = info.getParty().getNumber();
                    prefix = prefixNumber + ".";
                }
            }
            record.setId(prefix + record.getId());
        }

        // Every dot becomes '*'; this changes the record the caller passed in.
        if (record.getId().contains(".")) {
            record.setId(record.getId().replace(".", "*"));
        }

        CallIntent intent = new CallIntent();
        String serverAddress = record.getServerAddress();
        // chooseProtocol is used only when isRegedJoin is true and the session has a non-empty
        // YTMS domain; every other case uses protocol 2.
        if (record.isRegedJoin()) {
            AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
            if (accountSession != null && !TextUtils.isEmpty(accountSession.getYtmsDomain())) {
                int protocol = com.lanvilio.ylservice.call.CallUtils.chooseProtocol(serverAddress, accountSession.getYtmsDomain());
                intent.setProtocal(protocol);
            } else {
                intent.setProtocal(2);
            }
        } else {
            intent.setProtocal(2);
        }
        intent.setCallType(CallIntent.TYPE_DIRECT_JOIN_CONFERENCE);
        intent.setNumber(number.toString());
        // Direct joins always start with video enabled.
        intent.setEnableVideo(true);
        intent.setProxy(record.getProxyAddress());
        intent.setJoinConferenceRecord(record);
        startCallActivity(context, intent);
    }
}
