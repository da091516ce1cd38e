package com.lanvilio.sdk.base.call;

import android.content.Context;

import com.vc.sdk.PermissionRole;
import com.lanvilio.base.callback.CallBack;

import java.util.ArrayList;

/**
 * Conference call control. The sample calls initialize() only after native init reports it has
 * finished.
 */
public interface ICallManager {

    void addTalkCallBack(TalkCallBack callBack);

    /**
     * Owners that add a callback should remove it when they are destroyed, as LoginActivity does
     * in onDestroy.
     */
    void removeTalkCallBack(TalkCallBack callBack);

    /**
     * 初始化会议SDK
     *
     * @return 执行结果
     */
    int initialize();

    TalkState getTalkState();

    /**
     * 创建会议
     */
    void makeConference(Context context);

    /**
     * 加入会议
     *
     * @param context   Context
     * @param joinParam MakeCallParam
     */
    void makeCall(Context context, MakeCallParam joinParam);

    /**
     * 邀请消息
     *
     * @param uri      号码
     * @param type     号码类型
     * @param callBack 请求回调
     * @return 是否成功
     */
    boolean confInvite(String uri, InviteUriType type, CallBack<Void, Integer> callBack);

    /**
     * 邀请同讯录中的人
     *
     * @param list     号码列表
     * @param callBack 请求回调
     * @return 是否成功
     */
    boolean confInviteContact(ArrayList<String> list,CallBack<Void, Integer> callBack);

    /**
     * 恢复到通话界面
     *
     * @param context  Context
     * @return 是否成功
     */
    boolean restoreCallUI(Context context);

    CallInfo getCallInfo();

    /**
     * 应答
     *
     * @param video 是否接受视频  true 接受视频  false 不接受视频
     */
    void answer(boolean video);

    /**
     * 获取当前角色
     *
     * @return 当前角色
     */
    PermissionRole confGetCurRole();

    /**
     * 绑定推送消息ID
     *
     * @param pushToken    推送消息ID
     * @param pushPlatform 推送消息
     */
    int bindPush(String pushToken, PushPlatform pushPlatform);

    /**
     * 解绑绑定推送消息ID
     *
     * @param pushToken    推送消息ID
     * @param pushPlatform 推送消息
     */
    int unbindPush(String pushToken, PushPlatform pushPlatform);

    /**
     * 上报消息 ID
     */
    int receiptCallId(String pushToken, String callId);
}
