/*
 * Holds one alarm report as six strings. Every field is final, so the constructor sets each value
 * once and it never changes after that. Callers read the values through the getters, and classes
 * in the same package can also read the package-private fields directly.
 */
package com.vc.sdk;

public final class YtmsAlarm {
    final String log;
    final String alarmCode;
    final String alarmName;
    final String alarmType;
    final String alarmLevel;
    final String alarmDesc;

    public YtmsAlarm(String log,
                String alarmCode,
                String alarmName,
                String alarmType,
                String alarmLevel,
                String alarmDesc) {
        this.log = log;
        this.alarmCode = alarmCode;
        this.alarmName = alarmName;
        this.alarmType = alarmType;
        this.alarmLevel = alarmLevel;
        this.alarmDesc = alarmDesc;
    }

    public String getLog() {
        return log;
    }
    public String getAlarmCode() {
        return alarmCode;
    }
    public String getAlarmName() {
        return alarmName;
    }
    public String getAlarmType() {
        return alarmType;
    }
    public String getAlarmLevel() {
        return alarmLevel;
    }
    public String getAlarmDesc() {
        return alarmDesc;
    }
    /**
     * Joins the fields in declaration order, and a null field prints as the text null. For
     * example, an alarm with only alarmCode A1 set prints as YtmsAlarm{log=null,alarmCode=A1,...}.
     */
    public String toString() {
        return "YtmsAlarm{log=" + this.log + ",alarmCode=" + this.alarmCode + ",alarmName=" + this.alarmName + ",alarmType=" + this.alarmType + ",alarmLevel=" + this.alarmLevel + ",alarmDesc=" + this.alarmDesc + "}";
    }
}
