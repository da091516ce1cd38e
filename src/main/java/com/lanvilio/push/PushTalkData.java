/*
 * Push payload model parsed from JSON text. It carries the content, a state string, the call ID
 * and gruu that TalkingPushHelp sends back as a receipt, and a notification ID.
 */
package com.lanvilio.push;

import com.google.gson.JsonSyntaxException;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.model.IModel;

import java.io.Serializable;

public class PushTalkData implements IModel, Serializable {

    private static final String TAG = "PushTalkData";
    private String content;
    /**
     * TalkingPushHelp only acts on payloads whose state is the string "0".
     */
    private String state;
    private String callid; // 登录成功上报推送的消息ID
    private String gruu;
    private int notifyId;

    /**
     * Returns null on any parse failure after logging the raw text. Callers must check for null.
     * Both catch branches behave the same.
     */
    public static PushTalkData create(final String notRestrictedText) {
        YLog.i(TAG, "PushTalkData : " + notRestrictedText);
        PushTalkData status = null;
        try {
            status = YSonUtil.convertJson2Model(notRestrictedText, PushTalkData.class);
        } catch (JsonSyntaxException sex) {
            YLog.e(TAG, " json convert error ! " + notRestrictedText);
        } catch (Exception ex) {
            YLog.e(TAG, " json convert error ! " + notRestrictedText);
        }
        return status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getGruu() {
        return gruu;
    }

    public void setGruu(String gruu) {
        this.gruu = gruu;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
