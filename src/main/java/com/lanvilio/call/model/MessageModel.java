/*
 * Holds one in-call notice: its text, an optional sender name, a display type from the three TYPE_
 * constants, a TAG naming the event, and a creation time with a display duration. Every
 * constructor stamps startTime with the current wall-clock time, so startTime marks when the model
 * was built unless setStartTime overrides it. The static create overloads forward to the matching
 * constructors, while create(TAG) looks up a localized string for the tag through AppWrapper and
 * always yields a TYPE_TOAST notice. Fields not passed to a constructor keep their defaults:
 * TAG_UNKNOWN, type 0 and duration 3000.
 */
package com.lanvilio.call.model;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.ylservice.model.IModel;
import com.lanvilio.yltalk.R;

public class MessageModel implements IModel {

    /**
     * Type codes are consecutive ints 0, 1 and 2; TYPE_TOAST is 0, which is also the type of any
     * model built without a type argument.
     */
    public static final int TYPE_TOAST = 0;
    public static final int TYPE_FOREVER = TYPE_TOAST + 1;
    public static final int TYPE_CHAT_MESSAGE = TYPE_FOREVER + 1;

    /**
     * Stays TAG_UNKNOWN unless the three- or four-argument constructor or setTag supplies a tag.
     */
    private TAG tag = TAG.TAG_UNKNOWN;
    private int type;
    private String msg;
    private String userName;
    private long startTime;
    /**
     * Default display length; no constructor changes it, only setDuration does.
     */
    private long duration = 3000;

    /**
     * Leaves type at 0 (TYPE_TOAST), tag at TAG_UNKNOWN and userName null.
     */
    public MessageModel(String msg) {
        this.msg = msg;
        startTime = System.currentTimeMillis();
    }

    public MessageModel(String msg, int type) {
        this.msg = msg;
        this.type = type;
        startTime = System.currentTimeMillis();
    }

    public MessageModel(String msg, int type, TAG tag) {
        this.msg = msg;
        this.type = type;
        this.tag = tag;
        startTime = System.currentTimeMillis();
    }

    /**
     * The only constructor that sets userName; note that userName comes before type in its
     * argument order.
     */
    public MessageModel(String msg, String userName, int type, TAG tag) {
        this.msg = msg;
        this.type = type;
        this.userName = userName;
        this.tag = tag;
        startTime = System.currentTimeMillis();
    }

    public static MessageModel create(String msg, String userName, int type, TAG tag) {
        return new MessageModel(msg, userName, type, tag);
    }

    public static MessageModel create(String msg, int type, TAG tag) {
        return new MessageModel(msg, type, tag);
    }

    public static MessageModel create(String msg, int type) {
        return new MessageModel(msg, type);
    }

    public static MessageModel create(String msg) {
        return new MessageModel(msg);
    }

    /**
     * Maps each event tag to its notice string resource, then builds a toast carrying that text
     * and the tag. A null tag throws NullPointerException at the switch.
     */
    public static MessageModel create(TAG tag) {
        int resId;
        switch (tag) {
            case TAG_CONF_LOCK:
                resId = R.string.tk_conf_lock_noctice;
                break;
            case TAG_CONF_UNLOCK:
                resId = R.string.tk_conf_unlock_noctice;
                break;
            case TAG_CONF_FREE_SPEAKMODE:
                resId = R.string.tk_conf_free_speakmode_noctice;
                break;
            case TAG_CONF_HANDUP_SPEAKMODE:
                resId = R.string.tk_conf_handup_speakmode_noctice;
                break;
            case TAG_CONF_OPEN_CAMERA:
                resId = R.string.tk_conf_open_camera_noctice;
                break;
            case TAG_CONF_CLOSE_CAMERA:
                resId = R.string.tk_conf_close_camera_noctice;
                break;
            case TAG_CONF_OPEN_MIC:
                resId = R.string.tk_conf_open_mic_noctice;
                break;
            case TAG_CONF_CLOSE_MIC:
                resId = R.string.tk_conf_close_mic_noctice;
                break;

            case TAG_CONF_EGRESS:
                resId = R.string.tk_conf_egress_noctice;
                break;
            case TAG_CONF_CANCEL_EGRESS:
                resId = R.string.tk_conf_cancel_egress_noctice;
                break;
            case TAG_CONF_SET_VISTOR:
                resId = R.string.tk_conf_set_vistor_noctice;
                break;
            case TAG_CONF_SET_PRESENTER:
                resId = R.string.tk_conf_set_presenter_noctice;
                break;
            case TAG_CONF_SET_CASTVIEWER:
                resId = R.string.tk_conf_set_castviewer_noctice;
                break;
            case TAG_CONF_HOLDON:
                resId = R.string.tk_conf_holdon_noctice;
                break;
            case TAG_CONF_CANCEL_HOLDON:
                resId = R.string.tk_conf_cancel_holdon_noctice;
                break;
            case TAG_CONF_HANDUP:
                resId = R.string.tk_conf_handup_noctice;
                break;
            case TAG_CONF_CANCEL_HANDUP:
                resId = R.string.tk_conf_cancel_handup_noctice;
                break;
            case TAG_CONF_FOCUS:
                resId = R.string.tk_conf_focus_noctice;
                break;
            case TAG_CONF_CANCEL_FOCUS:
                resId = R.string.tk_conf_cancel_focus_noctice;
                break;
            case TAG_CONF_HANDUP_ALLOW:
                resId = R.string.tk_conf_handup_allow;
                break;
            case TAG_CONF_HANDUP_REFUSE:
                resId = R.string.tk_conf_handup_refuse;
                break;
            case TAG_CONF_OTHER_HANDUP:
                resId = R.string.tk_conf_other_handup;
                break;
            case TAG_CONF_OTHER_HOLDON:
                resId = R.string.tk_conf_other_holdon;
                break;
            case TAG_CONF_RECORD_OVER:
                resId = R.string.tk_record_finish;
                break;
            case TAG_CONF_RTMP_OVER:
                resId = R.string.tk_rtmp_finish;
                break;
            // The four chat tags map to the presenter's chat-permission setting strings rather
            // than conference notices.
            case TAG_CHAT_ALL_ALLOW:
                resId = R.string.chat_presenter_setting_allow_group_single;
                break;
            case TAG_CHAT_ONLY_GROUP:
                resId = R.string.chat_presenter_setting_allow_only_group;
                break;
            case TAG_CHAT_ONLY_PRIVATE:
                resId = R.string.chat_presenter_setting_allow_only_with_presenter;
                break;
            case TAG_CHAT_ALL_FORBID:
                resId = R.string.chat_presenter_setting_all_forbid;
                break;

            // TAG_UNKNOWN, TAG_CONF_RECORD_ERROR, TAG_CONF_RTMP_ERROR and TAG_CONF_CHAT_MESSAGE
            // have no case above and reach this branch, so resId 0 is what gets passed to
            // AppWrapper.getString.
            default:
                resId = 0;
                break;
        }
        String msg = AppWrapper.getString(resId);
        // The type is TYPE_TOAST for every tag, including the chat-setting ones; a caller wanting
        // another type has to call setType on the result.
        return new MessageModel(msg, MessageModel.TYPE_TOAST, tag);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis() in the constructor.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public TAG getTag() {
        return tag;
    }

    public void setTag(TAG tag) {
        this.tag = tag;
    }

    public enum TAG {
        TAG_UNKNOWN,
        TAG_CONF_LOCK,//锁定会议
        TAG_CONF_UNLOCK,
        TAG_CONF_FREE_SPEAKMODE, //自由发言模式
        TAG_CONF_HANDUP_SPEAKMODE, //举手发言模式
        TAG_CONF_OPEN_CAMERA, //允许与会者开启摄像机
        TAG_CONF_CLOSE_CAMERA,
        TAG_CONF_OPEN_MIC,
        TAG_CONF_CLOSE_MIC,

        TAG_CONF_EGRESS, //踢人
        TAG_CONF_CANCEL_EGRESS,
        TAG_CONF_SET_VISTOR,
        TAG_CONF_SET_PRESENTER,
        TAG_CONF_SET_CASTVIEWER,
        TAG_CONF_HOLDON,
        TAG_CONF_CANCEL_HOLDON,
        TAG_CONF_HANDUP,
        TAG_CONF_CANCEL_HANDUP,
        TAG_CONF_HANDUP_ALLOW,//允许发言
        TAG_CONF_HANDUP_REFUSE,
        TAG_CONF_FOCUS,//设置focus
        TAG_CONF_CANCEL_FOCUS,
        TAG_CONF_OTHER_HOLDON,
        TAG_CONF_OTHER_HANDUP,
        
        TAG_CONF_RECORD_OVER,// 录制结束
        TAG_CONF_RTMP_OVER,// 直播结束

        /**
         * Unlike the two _OVER tags above, these two have no case in create(TAG).
         */
        TAG_CONF_RECORD_ERROR, //录制失败
        TAG_CONF_RTMP_ERROR, //直播失败


        // 聊天相关
        TAG_CHAT_ALL_ALLOW,
        TAG_CHAT_ONLY_GROUP,
        TAG_CHAT_ONLY_PRIVATE,
        TAG_CHAT_ALL_FORBID,

        /**
         * Has no case in create(TAG), so its text has to come from an overload that takes msg.
         */
        TAG_CONF_CHAT_MESSAGE,


    }
}
