/*
 * JSON body of a GT transmit message. MyIntentService parses it and copies the alarm fields into
 * AlarmMessageInfo. AlarmEvent and NotReadCount are strings that the receiver parses to ints, with
 * 0 as the fallback.
 */
package com.taltalia.ubell.push.getui;

import java.io.Serializable;

public class PushPayload implements Serializable {
    /**
     * Message-type values kept as strings to match the AlarmEvent field.
     */
    public static final String MSG_TYPE_ALL = "-1";
    public static final String MSG_TYPE_MOTION_DETECTION = "2";

    public ApsInfo aps;
    public String AlarmId;        // 报警ID
    public String DevUmid;        // 设备序列号
    public int DevChNo;            // 通道号
    /**
     * Starts at -1, the same value the FCM path uses when no channel is given.
     */
    public int SensorChNo = -1; // 报警通道号
    public String SensorId;        // 传感器ID
    public String SensorName;    // 传感器名称
    public String AlarmEvent;    // 报警类型
    public String CameraName;    // 通道名称
    public String NotReadCount; // 未读报警消息数量
    public String AlarmTime;    // 报警时间
    public String alarmEventName;

    public PushPayload() {
    }

    /**
     * Sets only AlarmEvent and the display name; all alarm fields stay unset.
     */
    public PushPayload(String alarmEventType, String alarmEventName) {
        this.AlarmEvent = alarmEventType;
        this.alarmEventName = alarmEventName;
    }

    /**
     * Accessor pair for the AlarmEvent field under a different property name.
     */
    public String getAlarmEventType() {
        return AlarmEvent;
    }

    public void setAlarmEventType(String alarmEventType) {
        this.AlarmEvent = alarmEventType;
    }

    public String getAlarmEventName() {
        return alarmEventName;
    }

    public void setAlarmEventName(String alarmEventName) {
        this.alarmEventName = alarmEventName;
    }
}
