package com.lanvilio.call.data;

/**
 * 消息记录 显示类型
 */
public enum RecordType {
    /** 左边文本 */
    LeftTextRecordType,
    /** 右边文本 */
    RightTextRecordType,
    /** 文本提示暂时 */
    CENTER_TEXT_TIPS
}
