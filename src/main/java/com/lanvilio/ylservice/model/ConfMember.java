/*
 * Conference participant record whose public fields callers set and read directly. It covers
 * identity, mute, speaking, sharing and media ids. Role, member type and join state are held as
 * strings and matched against the constants declared here; isPresenter is the only derived value.
 */
package com.lanvilio.ylservice.model;

import java.util.ArrayList;

public class ConfMember extends SelectableModel {

    public static final String MEMBER_TYPE_UNKNOWN = "EMEMBERJOINCONFTYPE_CMT_UNKNOWN";
    public static final String MEMBER_TYPE_APOLLO = "EMEMBERJOINCONFTYPE_CMT_APOLLO";
    public static final String MEMBER_TYPE_RTMP = "EMEMBERJOINCONFTYPE_CMT_RTMP";
    public static final String MEMBER_TYPE_OTHER = "EMEMBERJOINCONFTYPE_CMT_OTHER";

    public static final String JOIN_STATE_PREPARE = "STAJOIN_CJS_PREPARE";
    public static final String JOIN_STATE_CONNECTED = "STAJOIN_CJS_CONNECTED";
    public static final String JOIN_STATE_ON_HOLD = "STAJOIN_CJS_ON_HOLD";
    public static final String JOIN_STATE_DISCONNECTED = "STAJOIN_CJS_DISCONNECTED";

    public static final String ROLE_ATTENDEE = "ROLEUSER_CUR_ATTENDEE";
    public static final String ROLE_PRESENTER = "ROLEUSER_CUR_PRESENTER";

    public int index;
    public String id; // uri
    public String name;
    public String uri; // sip:1010@203.0.113.3
    public String number; //1010
    public boolean audioMute;   //mute setting
    public boolean audioMuteByServer;   //是否被服务器静音
    public boolean muteSpeakerByServer; //是否被服务器取消说话
    public boolean lecturer;   //是否讲者
    public boolean isTalking;
    public boolean isFocus;
    public boolean requestSpeak;
    public int audioId; //通话audioId
    public int videoId; //通话videoId
    public boolean shareSend;  //是否正在共享数据
    public boolean shareVideo;
    public boolean dataMe;
    /**
     * Compared by string equality in isPresenter, so ROLE_ATTENDEE, any other string, or null make
     * isPresenter false.
     */
    public String role; // like ROLEUSER_CUR_ATTENDEE
    public String confMemberType;   // 类型
    public String staJoin; //入会状态
    public boolean isChinese; //是否中文名
    public String staffId; //员工 id
    public ArrayList<Department> depart; //部门名称
    public boolean muteVideoByServer;


    /**
     * Department entry holding an i18nKey string and a name; depart may hold several of them or be
     * null.
     */
    public static class Department {
        public String i18nKey;
        public String name;
    }

    public boolean isPresenter() {
        // Calling equals on the constant means a null role returns false instead of throwing.
        return ROLE_PRESENTER.equals(role);
    }
}
