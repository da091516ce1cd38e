/*
 * Singleton front for vendor push callbacks, forwarding tokens, messages and notification clicks
 * to the TalkingPushHelp singleton.
 */
package com.lanvilio.push;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.base.utils.YLUtils;

public class YLPushManager{
    public static final String TAG = "YLPushManager";
    private static YLPushManager manager;
    private String token;
    /**
     * Defaults to XiaoMi. setToken uses its own service argument and does not change this field.
     */
    private OnPushReceiverListener.SERVICE service = OnPushReceiverListener.SERVICE.XiaoMi;
    private TalkingPushHelp mTalkingPushHelp;

    private YLPushManager(){
        mTalkingPushHelp = TalkingPushHelp.getInstance();
    }

    public synchronized static YLPushManager getInstance(){
        if(null == manager){
            manager = new YLPushManager();
        }
        return manager;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token,OnPushReceiverListener.SERVICE service) {
        this.token = token;
        // The token is stored even when empty, but an empty one skips the registration flag and
        // binding.
        if(!TextUtils.isEmpty(token)){
            SharedPreferencesHelper.getInstance().putBoolean("is_register_push", true);
            String platform = "";
            // Any service other than XiaoMi or HuaWei leaves the platform as an empty string.
            if(service == OnPushReceiverListener.SERVICE.XiaoMi){
                platform = "xiaomi";
            }else if(service == OnPushReceiverListener.SERVICE.HuaWei){
                platform = "huawei";
            }
            String version = YLUtils.getAppVersionName(AppWrapper.getApp());
            YLog.i("PushHelper","setDevicePushInfo AppVersion " + version +
                    " , platform " + platform  + "," +"debug " + false);

            if(null != mTalkingPushHelp){
                // The token info is always saved with debug set to false, and binding is attempted
                // right away. bindTalkPush returns early until the native layer is initialized and
                // the account is logged in.
                mTalkingPushHelp.saveTokenInfo(token,version,platform,false);
                mTalkingPushHelp.bindTalkPush();
            }
        }
    }

    public void onMessageReceiver(OnPushReceiverListener.SERVICE service, String title, String content, String message){
        if(null != mTalkingPushHelp){
            // TalkingPushHelp.onMessageReceiver has an empty body, so received messages have no
            // effect.
            mTalkingPushHelp.onMessageReceiver(message);
        }
    }

    public void onNotificationClick(OnPushReceiverListener.SERVICE service, String title, String content, String message){
        if(null != mTalkingPushHelp){
            mTalkingPushHelp.onNotificationClick(message);
        }
    }

    public OnPushReceiverListener.SERVICE getService() {
        return service;
    }

    public void setService(OnPushReceiverListener.SERVICE service) {
        this.service = service;
    }
}
