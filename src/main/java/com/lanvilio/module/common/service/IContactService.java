/*
 * Contract for contact features, extending a shared contacts provider with methods that open
 * contact screens from an activity and draw a contact's avatar into a CircleImageView. Two main
 * page route paths are exposed as constants for callers that navigate directly.
 */
package com.lanvilio.module.common.service;

import android.app.Activity;

import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.ylmodulebase.router.IContactsServiceProvider;
import com.lanvilio.ylservice.model.Contact;

/**
 * 联系人service接口
 */
public interface IContactService extends IContactsServiceProvider {

    /**
     * Route path string for the contacts main page; it must match the path the target page is
     * registered under, and the V2 constant below is a separate route.
     */
    String MAIN_PAGE_PATH = "/ylcontacts/app/main";
    String MAIN_PAGE_PATH_V2 = "/ylcontacts/app/main/v2";

    /**
     * 跳转创建新的常用联系人的页面
     */
    void startCreateFavoriteActivity(Activity activity);


    /**
     * 启动企业通讯录
     *
     */
    void startContactActivity(Activity activity);

    /**
     * 启动联系人搜索界面
     * 内部包括企业联系人\通话记录搜索\常用联系人搜索
     * 跳转前DialogFragment会销毁
     *
     * @param context
     */
    void startSearchActivity(Activity context);

    /**
     * 启动邀请联系人界面
     *
     * @param context
     */
    void startConferenceInviteActivity(Activity context);

    /**
     * 启动联系人详情
     *
     * @param activity
     * @param contact  联系人数据
     */
    void startContactDetailActivity(Activity activity, Contact contact);

    /**
     * 启动选择联系人对话框
     *
     */
    void startOrderContactActivityForResult(Activity activity, int requestCode, String purpose, int moreMode);

    /**
     * 显示头像
     *
     * @param contact
     * @param civ_head
     */
    void setHeaderIcon(Contact contact, CircleImageView civ_head);

    void setHeaderIcon(Contact contact, CircleImageView civ_head, boolean isVC);
}
