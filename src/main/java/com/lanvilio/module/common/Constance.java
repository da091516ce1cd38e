/*
 * Collects shared string keys for passing data, parameters and extra arguments between screens and
 * for stored settings, plus one result code and a deep-link prefix.
 */
package com.lanvilio.module.common;

public class Constance {
    /**
     * These are generic keys for bundle data, a parameter and its type. TYPE_SMS and TYPE_PWD
     * separate the SMS and password variants.
     */
    public static final String DATA_KEY = "data_key";
    public static final String PARAM_KEY = "param_key";
    public static final String PARAM_TYPE = "param_type";
    public static final String TYPE_SMS = "type_sms";
    public static final String TYPE_PWD = "type_pwd";

    public static final int CODE_REQUEST_DATA_SUCC = 900200; // 数据返回成功

    /**
     * These are numbered keys for up to five generic extra arguments, and the caller decides what
     * each one carries.
     */
    public static final String EXTRA_ARG1 = "extra_arg1";
    public static final String EXTRA_ARG2 = "extra_arg2";
    public static final String EXTRA_ARG3 = "extra_arg3";
    public static final String EXTRA_ARG4 = "extra_arg4";
    public static final String EXTRA_ARG5 = "extra_arg5";


    /** 拦截跳转: 跳转到App指定界面 **/
    public static final String INTERRUPT_URL_ADDRESS = "ymeeting://app";
    /**判断是否为新用户**/
    public static final String KEY_IS_FIRST_IN = "IsFirstIn";

    /**判断是否首次弹出体验账号弹窗**/
    public static final String KEY_IS_EXPERIENCE_DIALOG_SHOWED = "isExperienceDialogShowed";

    /**会议流量消耗提醒开关key**/
    public static final String KEY_CONFIG_TRAFFIC_REMIND = "CONFIG_TRAFFIC_REMIND";

    /**保存区号key**/
    public static final String KEY_AREA_CODE = "key_area_code";

    /**保存登录类型区分密码与短信**/
    public static final String KEY_LOGIN_TYPE = "key_login_type";
    /**用户类型**/
    public static final String KEY_NOTIFY_TYPE = "NotifyType";

    /**用户名 手机号 邮箱**/
    public static final String KEY_USER_NAME = "key_user_name";

    /**会议ID类型 私有会议 公有会议**/
    public static final String KEY_MEETING_ID_TYPE = "key_meeting_id_type";

    /** 登录页是否重置输入框内容**/
    public static final String KEY_IS_RESET_EDIT_TEXT = "key_is_reset_edit_text";

    /**是否是多流环境**/
    public static final String KEY_DEVELOP = "DEVELOP";
}
