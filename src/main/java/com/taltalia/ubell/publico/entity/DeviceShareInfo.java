/*
 * Describes one device share: who shared it, its code, link, expiry, usage counts and granted
 * permissions. It can be passed between Android components as a Parcelable. Permissions live in a
 * map keyed by the codes 1, 3, 4 and 1001. getPowers and setPowers convert that map to and from a
 * comma-separated string, while hasPowerN and setPowerN read and write single entries.
 * writeToParcel and the Parcel constructor must keep the same field order, followed by the map
 * size and its key/value pairs.
 */
package com.taltalia.ubell.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.common.util.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceShareInfo implements Parcelable {
    private String uid;
    private String shareCode;
    private String oemId;
    private String from;
    private String appVersion;
    private String ownerId;
    // power code -> granted
    private Map<String, Boolean> powers = new HashMap<>();
    private String url;
    private String name;
    private String expireTime;
    private int count;
    private int limits;
    private String id;

    public DeviceShareInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one read shifts every
     * later value into the wrong field.
     */
    protected DeviceShareInfo(Parcel in) {
        uid = in.readString();
        oemId = in.readString();
        from = in.readString();
        appVersion = in.readString();
        ownerId = in.readString();
        shareCode = in.readString();
        url = in.readString();
        name = in.readString();
        expireTime = in.readString();
        count = in.readInt();
        limits = in.readInt();
        id = in.readString();
        // Replaces the default map with one sized for the stored entry count.
        int size = in.readInt();
        powers = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // Each key is followed by its boxed flag, matching the loop in writeToParcel.
            powers.put(in.readString(), (Boolean) in.readValue(Boolean.class.getClassLoader()));
        }
    }

    public static final Creator<DeviceShareInfo> CREATOR = new Creator<DeviceShareInfo>() {
        @Override
        public DeviceShareInfo createFromParcel(Parcel in) {
            return new DeviceShareInfo(in);
        }

        @Override
        public DeviceShareInfo[] newArray(int size) {
            return new DeviceShareInfo[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getOemId() {
        return oemId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists only codes mapped to true, in the order 1, 3, 4, 1001 whatever the map order. For
     * example, {4=true, 1=true, 3=false} gives "1,4", and an empty map gives an empty string.
     */
    public String getPowers() {
        StringBuilder power = new StringBuilder();
        // The null check comes first because unboxing a missing entry would throw.
        if (powers.get("1") != null && powers.get("1")) {
            power.append("1");
        }
        if (powers.get("3") != null && powers.get("3")) {
            if (power.length() > 0)
                power.append(",");
            power.append("3");
        }
        if (powers.get("4") != null && powers.get("4")) {
            if (power.length() > 0)
                power.append(",");
            power.append("4");
        }
        if (powers.get("1001") != null && powers.get("1001")) {
            if (power.length() > 0)
                power.append(",");
            power.append("1001");
        }
        Logger.info("getPowers: " + power);
        return power.toString();
    }

    /**
     * Each run of digits is one code, so "1001" sets only 1001. For example, "3,4" sets 3 and 4.
     */
    public void setPowers(String powers) {
        // Clearing first means any code absent from the new string is removed rather than set
        // false. Null or empty input leaves no powers at all.
        this.powers.clear();
        if (!TextUtils.isEmpty(powers)) {
            // Splitting on non-digits accepts any separator, so "1;1001" and "1 1001" both yield 1
            // and 1001. Codes other than the four checked below are ignored.
            List<String> codes = Arrays.asList(powers.split("\\D+"));
            if (codes.contains("1")) {
                this.powers.put("1", true);
            }
            if (codes.contains("3")) {
                this.powers.put("3", true);
            }
            if (codes.contains("4")) {
                this.powers.put("4", true);
            }
            if (codes.contains("1001")) {
                this.powers.put("1001", true);
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean hasPower1() {
        // A missing key and an explicit false both read as no power.
        return powers.get("1") != null && powers.get("1");
    }

    public void setPower1(boolean power1) {
        // Stores an explicit false rather than removing the key. getPowers still omits it, but
        // writeToParcel and toString include it.
        powers.put("1", power1);
    }

    public boolean hasPower4() {
        return powers.get("4") != null && powers.get("4");
    }

    public void setPower4(boolean power4) {
        powers.put("4", power4);
    }

    public boolean hasPower1001() {
        return powers.get("1001") != null && powers.get("1001");
    }

    public void setPower1001(boolean power1001) {
        powers.put("1001", power1001);
    }

    public boolean hasPower3() {
        return powers.get("3") != null && powers.get("3");
    }

    public void setPower3(boolean power3) {
        powers.put("3", power3);
    }

    @Override
    public String toString() {
        return "DeviceShareInfo{" +
                "uid='" + uid + '\'' +
                ", oemId='" + oemId + '\'' +
                ", from='" + from + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", shareCode='" + shareCode + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", count=" + count +
                ", limits=" + limits +
                ", id='" + id + '\'' +
                ", powersMap=" + powers +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(oemId);
        dest.writeString(from);
        dest.writeString(appVersion);
        dest.writeString(ownerId);
        dest.writeString(shareCode);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(expireTime);
        dest.writeInt(count);
        dest.writeInt(limits);
        dest.writeString(id);
        // The entry count goes first so the reading constructor knows how many key/value pairs
        // follow.
        dest.writeInt(powers.size());
        for (Map.Entry<String, Boolean> entry : powers.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

}
