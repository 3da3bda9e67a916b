/*
 * Carries the values gathered while a device is being added and lets them pass between Android
 * components as a Parcelable. These are the access point name and password, the device uid and
 * auth code, the target network's name and password, a display name and user name, two counts, the
 * add type and a retry count. writeToParcel and the Parcel constructor handle the same thirteen
 * fields in the same order, and that shared order is what lets a round trip restore every value.
 * CREATOR is the hook the platform calls to rebuild instances from a Parcel.
 */
package com.taltalia.ubell.device.add.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceAddInfo implements Parcelable {

    private String apName;
    private String apPassword;
    private String uid;
    private String authCode;
    private String type;
    private String targetName;
    private String targetPassword;
    private String name;
    private String username;
    private int userCameraNum;
    private int userCctvNum;
    /**
     * Starts at -1, so an object whose add type was never set differs from an explicit 0. The
     * password presenter treats every value other than 0, including -1, as the branch that reads
     * the phone's current SSID.
     */
    private int addType = -1;
    /**
     * Defaults to 1 for objects built by either public constructor; an unparcelled object takes
     * whatever value was written.
     */
    private int retryCount = 1;

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserCameraNum(int userCameraNum) {
        this.userCameraNum = userCameraNum;
    }

    public void setUserCctvNum(int userCctvNum) {
        this.userCctvNum = userCctvNum;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetPassword() {
        return targetPassword;
    }

    public void setTargetPassword(String targetPassword) {
        this.targetPassword = targetPassword;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public DeviceAddInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in only one of the two methods shifts every later value: strings land in the wrong
     * fields and the four int reads misalign.
     */
    protected DeviceAddInfo(Parcel in) {
        apName = in.readString();
        apPassword = in.readString();
        uid = in.readString();
        authCode = in.readString();
        type = in.readString();
        targetName = in.readString();
        targetPassword = in.readString();
        name = in.readString();
        username = in.readString();
        userCameraNum = in.readInt();
        userCctvNum = in.readInt();
        addType = in.readInt();
        retryCount = in.readInt();
    }

    /**
     * Sets only uid, auth code and name; the other strings stay null and addType and retryCount
     * keep their field defaults of -1 and 1.
     */
    public DeviceAddInfo(String uid, String authCode, String name) {
        this.uid = uid;
        this.authCode = authCode;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine strings are written first, then the four ints; writeString accepts null, so
        // unset fields come back as null.
        dest.writeString(apName);
        dest.writeString(apPassword);
        dest.writeString(uid);
        dest.writeString(authCode);
        dest.writeString(type);
        dest.writeString(targetName);
        dest.writeString(targetPassword);
        dest.writeString(name);
        dest.writeString(username);
        dest.writeInt(userCameraNum);
        dest.writeInt(userCctvNum);
        dest.writeInt(addType);
        dest.writeInt(retryCount);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<DeviceAddInfo> CREATOR = new Creator<DeviceAddInfo>() {
        @Override
        public DeviceAddInfo createFromParcel(Parcel in) {
            // Each call delegates to the protected Parcel constructor, so the field order lives
            // only in that constructor and writeToParcel.
            return new DeviceAddInfo(in);
        }

        @Override
        public DeviceAddInfo[] newArray(int size) {
            return new DeviceAddInfo[size];
        }
    };

    @Override
    public String toString() {
        // Lists all thirteen fields by name and value in declaration order on a single line.
        return "DeviceAddInfo{" +
                "apName='" + apName + '\'' +
                ", apPassword='" + apPassword + '\'' +
                ", uid='" + uid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", type='" + type + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetPassword='" + targetPassword + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", userCameraNum=" + userCameraNum +
                ", userCctvNum=" + userCctvNum +
                ", addType=" + addType +
                ", retryCount=" + retryCount +
                '}';
    }
}
