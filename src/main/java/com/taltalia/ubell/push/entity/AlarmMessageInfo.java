/*
 * Carries one alarm push, built by either the FCM or the GT receiver, as a Parcelable value. It is
 * posted on the EventBus and read by AlarmCallPresenter. The presenter uses the camera name,
 * channel, event type and cid to show the caller, and to dismiss the call when another device
 * answers it. Parcel writing and reading use one fixed field order, so the object survives being
 * passed between Android components.
 */
package com.taltalia.ubell.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmMessageInfo implements Parcelable{
    public static final String NAME = "alarm_message_info";
    /**
     * Push channel that produced the alarm; toString prints GT only for 0 and FCM for any other
     * value.
     */
    public static final int PUSH_MODE_GT = 0;
    public static final int PUSH_MODE_FCM = 1;
    public static final int ALARM_TYPE_CALL = 19;
    /**
     * AlarmCallPresenter treats an event of this type with a matching cid as the call having been
     * answered on another device.
     */
    public static final int ALARM_TYPE_CALL_RECEIVED = 20;
    /**
     * Equals the numeric form of PushPayload.MSG_TYPE_MOTION_DETECTION.
     */
    public static final int ALARM_TYPE_MOTION = 2;

    private String alarmId;
    private String cid;
    /**
     * The FCM receiver stores -1 here when the SensorChNo key is missing or not a number.
     */
    private int channel;
    private String cameraName;
    private int notReadCount;
    private int alarmEvent;
    private String alarmTime;

    /**
     * Holds PUSH_MODE_GT or PUSH_MODE_FCM, set by whichever receiver built the object.
     */
    private int pushMode;

    /**
     * Empty constructor; every field keeps its Java default (null or 0) until set.
     */
    public AlarmMessageInfo() {
    }

    public AlarmMessageInfo(String alarmId, String cid, int channel,
                            String cameraName, int notReadCount,
                            int alarmEvent, String alarmTime, int pushMode) {
        this.alarmId = alarmId;
        this.cid = cid;
        this.channel = channel;
        this.cameraName = cameraName;
        this.notReadCount = notReadCount;
        this.alarmEvent = alarmEvent;
        this.alarmTime = alarmTime;
        this.pushMode = pushMode;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public void setAlarmEvent(int alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getPushMode() {
        return pushMode;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alarmId);
        dest.writeString(this.cid);
        dest.writeInt(this.channel);
        dest.writeString(this.cameraName);
        dest.writeInt(this.notReadCount);
        dest.writeInt(this.alarmEvent);
        dest.writeString(this.alarmTime);
        dest.writeInt(this.pushMode);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; used only through CREATOR.
     */
    protected AlarmMessageInfo(Parcel in) {
        this.alarmId = in.readString();
        this.cid = in.readString();
        this.channel = in.readInt();
        this.cameraName = in.readString();
        this.notReadCount = in.readInt();
        this.alarmEvent = in.readInt();
        this.alarmTime = in.readString();
        this.pushMode = in.readInt();
    }

    /**
     * Required by Parcelable so Android can rebuild the object and arrays of it from a Parcel.
     */
    public static final Parcelable.Creator<AlarmMessageInfo> CREATOR = new Parcelable.Creator<AlarmMessageInfo>() {
        @Override
        public AlarmMessageInfo createFromParcel(Parcel source) {
            return new AlarmMessageInfo(source);
        }

        @Override
        public AlarmMessageInfo[] newArray(int size) {
            return new AlarmMessageInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AlarmMessageInfo{" +
                "alarmId='" + alarmId + '\'' +
                ", cid='" + cid + '\'' +
                ", channel=" + channel +
                ", cameraName='" + cameraName + '\'' +
                ", notReadCount=" + notReadCount +
                ", alarmEvent=" + alarmEvent +
                ", alarmTime='" + alarmTime + '\'' +
                ", pushMode=" + (pushMode == PUSH_MODE_GT ? "GT" : "FCM") +
                '}';
    }
}
