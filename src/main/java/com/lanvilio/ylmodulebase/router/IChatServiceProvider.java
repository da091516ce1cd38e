/*
 * ARouter provider contract for opening chat screens and related pages from other code: private,
 * group, own-device and service chats, local file picking, personal file and collection pages, and
 * group application, notification and settings pages. Two methods steer a session list hosted in a
 * Fragment, and isChatActivityForeground reports whether a chat screen is in front. Because it
 * extends IProvider and declares PATH, ModuleManager.getService(IChatServiceProvider.class) can
 * look up an implementation by reflection.
 */
package com.lanvilio.ylmodulebase.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;

public interface IChatServiceProvider extends IProvider {

    String PATH = "/ylchat/service";

    String HOME_PAGE_PATH = "/ylchat_home/app/chat";

    /**
     * 根据RoomId打开群聊
     */
    void chatByGroupId(Activity context, String groupId, boolean fromNotification);

    /**
     * 根据RoomId打开群聊
     */
    void chatByGroupId(Activity context, String groupId, String contactsName);
    /**
     * 根据AccountId打开私聊
     */
    void chatByUserId(Activity context, String deviceId, boolean fromNotification);

    /**
     * 根据 deviceId 打开私聊
     */
    void chatByUserId(Activity context, String accountId, String userName);

    /**
     * 打开我的电脑聊天界面
     */
    void chatByMyDeviceId(Activity context, boolean fromNotification);

    /**
     * 打开我的电脑聊天界面
     */
    void chatByMyDeviceId(Activity context, String accountId);

    /**
     * 打开服务号聊天界面
     */
    void chatByServiceId(Activity context, String deviceId, boolean fromNotification);

    /**
     * Service chat opened by both a service id and a session id, with a rebuild flag handed to the
     * implementation.
     */
    void chatByServiceSessionId(Activity context, String serviceId, String sessionId, boolean rebuild);

    /**
     * 是否在聊天界面前台
     */
    boolean isChatActivityForeground();

    /**
     * 跳转选择本地文件
     */
    void pickFile(Activity activity, int requestCode);

    /**
     * Fragment overload of pickFile; requestCode lets the caller match the returned result.
     */
    void pickFile(Fragment fragment, int requestCode);

    /**
     * 列表滚动到顶部
     */
    void sessionListScrollToTop(Fragment fragment);
    /**
     * 列表跳到下一个定位
     */
    void sessionListGoToNextSelection(Fragment fragment);

    /**
     * 个人文件页面
     * @param activity 调用了打开个人文件页面的页面
     */
    void startPersonalFile(Activity activity);

    /**
     * 个人收藏夹页面
     * @param activity 调用了打开收藏夹页面的页面
     */
    void startPersonalCollection(Activity activity);

    /**
     * 申请提交群
     */
    void applyGroup(Activity activity);

    /**
     * 群通知列表
     */
    void startGroupNotifyList(Activity activity);

    /**
     * 群功能设置
     *
     * @param activity
     */
    void startChatSettingGroup(Activity activity, String roomId);

    void showBigPicture(Activity context, String path, ArrayList<String> urlLists);
}
