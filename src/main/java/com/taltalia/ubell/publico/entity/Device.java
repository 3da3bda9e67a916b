/*
 * Holds what the app keeps about one device as a DBFlow model: credentials, network address,
 * firmware versions, channel layout, capability bytes and on/off flags. toQvDevice copies the
 * connection-related subset into a QvDevice. Three derived views are parsed lazily from stored
 * strings and cached: capabilities from the hex transparentBasedata, channel counts from
 * channelsInfo and channel types from channelsText. The setters for channelsInfo and channelsText
 * do not reset their caches, so the matching clear method has to be called after changing them.
 * setTransparentBasedata rebuilds its view at once.
 */
package com.taltalia.ubell.publico.entity;

import android.text.TextUtils;

import com.taltalia.common.util.HexCodec;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Device extends BaseModel {
    private String deviceName;

    /**
     * This default login name stays in place until a stored or assigned value replaces it.
     */
    private String username = "adminapp";

    private String password;

    private String passwordExpired;

    private String cid;

    private String authCode;

    private String unlockPassword;

    private String defaultOutAuthcode;

    private String dataEncodeKey;

    private String transparentBasedata;

    private int lockNum;

    /**
     * Starts at -1 rather than 0; setTalkMode stores any value unchanged.
     */
    private int talkMode = -1;

    private int currentChannel;

    private int deviceModel;

    private long alarmState;

    private String channelsInfo;

    /**
     * Packed flags. Positions 0 and 30 have dedicated accessors below, and setDeviceSwitchState
     * overwrites all of them at once.
     */
    private long deviceSwitchState = 0;

    private String screenInfo;

    private int id;

    private String deviceId;

    /**
     * Defaults to the loopback address, which toQvDevice passes on when no other address has been
     * set.
     */
    private String ip = "127.0.0.1";

    private int port;

    /**
     * Starts empty rather than null, so the first getChannelsTextInfo call parses an empty string.
     */
    private String channelsText = "";

    private int previewSteam;

    private int playbackSteam;

    private String type;

    private String parentDid;

    private boolean videoSwitch;

    private boolean screenFlip;

    private String url;

    private int mode;

    private int status = -1;   //设备状态

    private String coverPic;

    private int cgiPort;

    private String mac;

    private String currentVersion;

    private String currentVersionReleaseTime;

    private String latestVersion;

    private String latestVersionReleaseTime;

    private String deviceType;

    private int upgradeStatus;

    private String extraInfo;

    private int shareState;

    private boolean motionDetection;

    private String sdCardState;

    private int isDefaultOutAuthCode = -1; // 这个字段表示当前的authcode是不是默认的authcode 默认值为-1

    private String timeZone = "";  //时区

    private int tfCardId;

    /**
     * Cached parse of transparentBasedata, built by setTransparentBasedata or by the first
     * getDeviceAbility call.
     */
    private DeviceAbility deviceAbility;
    /**
     * Cached parse of channelsInfo; only clearDeviceChannelsInfo resets it.
     */
    private DeviceChannelsInfo deviceChannels;
    /**
     * Cached parse of channelsText; only clearChannelsTextInfo resets it.
     */
    private ChannelTypeFilter channelsTextInfo;

    private int fps;

    /**
     * Copies credentials, address, both ports, auth and key fields, with cid passed as the umid.
     * Name, status, channel and version fields are left out.
     */
    public QvDevice toQvDevice() {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUsername(username);
        qvDevice.setPassword(password);
        qvDevice.setIp(ip);
        qvDevice.setCgiPort(cgiPort);
        qvDevice.setPort(port);
        qvDevice.setUmid(cid);
        qvDevice.setAuthCode(authCode);
        qvDevice.setDataEncodeKey(dataEncodeKey);
        qvDevice.setTransparentBasedata(transparentBasedata);
        qvDevice.setIsDefaultOutAuthcode(isDefaultOutAuthCode);
        qvDevice.setDefaultOutAuthcode(defaultOutAuthcode);

        return qvDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPreviewSteam() {
        return previewSteam;
    }

    public void setPreviewSteam(int previewSteam) {
        this.previewSteam = previewSteam;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Reads the cached channel parse, so after setChannelsInfo this still reports the old count
     * until clearDeviceChannelsInfo is called.
     */
    public int getChannelCount() {
        return getDeviceChannelsInfo().getCameraNum();
    }

    /**
     * Like getChannelCount, this is served from the cached channel parse.
     */
    public int getSubChannelCount() {
        return getDeviceChannelsInfo().getCctvNum();
    }

    public int getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(int currentChannel) {
        // Values below 1 are stored as 1: 0 or -3 become 1, while 4 stays 4.
        this.currentChannel = currentChannel < 1 ? 1 : currentChannel;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCurrentVersionReleaseTime() {
        return currentVersionReleaseTime;
    }

    public String getUnlockPassword() {
        return unlockPassword;
    }

    public void setUnlockPassword(String unlockPassword) {
        this.unlockPassword = unlockPassword;
    }
    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCurrentVersionReleaseTime(String currentVersionReleaseTime) {
        this.currentVersionReleaseTime = currentVersionReleaseTime;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersionReleaseTime() {
        return latestVersionReleaseTime;
    }

    public void setLatestVersionReleaseTime(String latestVersionReleaseTime) {
        this.latestVersionReleaseTime = latestVersionReleaseTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public boolean isMotionDetection() {
        return motionDetection;
    }

    public void setMotionDetection(boolean motionDetection) {
        this.motionDetection = motionDetection;
    }

    public String getSdCardState() {
        return sdCardState;
    }

    public void setSdCardState(String sdCardState) {
        this.sdCardState = sdCardState;
    }

    public String getDefaultOutAuthcode() {
        return defaultOutAuthcode;
    }

    public void setDefaultOutAuthcode(String defaultOutAuthcode) {
        this.defaultOutAuthcode = defaultOutAuthcode;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public boolean isVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(boolean videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTfCardId() {
        return tfCardId;
    }

    public void setTfCardId(int tfCardId) {
        this.tfCardId = tfCardId;
    }

    public boolean isScreenFlip() {
        return screenFlip;
    }

    public void setScreenFlip(boolean screenFlip) {
        this.screenFlip = screenFlip;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
        // Null leaves any earlier deviceAbility in place; non-null data is decoded and parsed
        // immediately. The cid only goes into the DeviceAbility log line.
        if (null!=transparentBasedata) {
            deviceAbility = new DeviceAbility(cid, HexCodec.hexToBytes(transparentBasedata));
        }
    }

    public int getIsDefaultOutAuthCode() {
        return isDefaultOutAuthCode;
    }

    public void setIsDefaultOutAuthCode(int isDefaultOutAuthCode) {
        this.isDefaultOutAuthCode = isDefaultOutAuthCode;
    }

    // Parsed lazily; falls back to an empty ability set when the data cannot be decoded
    public DeviceAbility getDeviceAbility() {
        if (deviceAbility == null) {
            try {
                // Reached whenever no ability has been built yet, including when
                // transparentBasedata was never set.
                deviceAbility = new DeviceAbility(cid, HexCodec.hexToBytes(transparentBasedata));
            } catch (Exception e) {
                Logger.exception(e);
                // A null array makes DeviceAbility log a format error and keep its four ability
                // bytes at zero, so every isAbility check reports false.
                deviceAbility = new DeviceAbility(cid, null);
            }
        }
        return deviceAbility;
    }

    public DeviceChannelsInfo getDeviceChannelsInfo() {
        if (deviceChannels == null) {
            // channelsInfo is read only on this first call; later changes need
            // clearDeviceChannelsInfo first.
            deviceChannels = new DeviceChannelsInfo(channelsInfo);
        }
        return deviceChannels;
    }

    public void clearDeviceChannelsInfo() {
        // Drops the cache so the next getDeviceChannelsInfo reparses the current channelsInfo;
        // call it after setChannelsInfo.
        deviceChannels = null;
    }

    public ChannelTypeFilter getChannelsTextInfo() {
        if (channelsTextInfo == null) {
            channelsTextInfo = new ChannelTypeFilter(channelsText);
        }
        return channelsTextInfo;
    }

    public void clearChannelsTextInfo() {
        // Drops the cache so the next getChannelsTextInfo reparses the current channelsText; call
        // it after setChannelsText.
        channelsTextInfo = null;
    }

    public int getLockNum() {
        return lockNum;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getTalkMode() {
        return talkMode;
    }

    public void setTalkMode(int talkMode) {
        this.talkMode = talkMode;
    }

    public long getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(long alarmState) {
        this.alarmState = alarmState;
    }

    public String getChannelsInfo() {
        return channelsInfo;
    }

    public void setChannelsInfo(String channelsInfo) {
        // Leaves the deviceChannels cache untouched.
        this.channelsInfo = channelsInfo;
    }

    public void setSwitchStateBit0(boolean on) {
        // Rewrites deviceSwitchState with flag position 0 changed through DataUtil.setLongState.
        deviceSwitchState = DataUtil.setLongState(deviceSwitchState, 0, on);
    }

    public boolean isSwitchStateBit0() {
        // Reads flag position 0 back from deviceSwitchState through DataUtil.getLongState.
        return DataUtil.getLongState(deviceSwitchState, 0);
    }

    public void setSwitchStateBit30(boolean on) {
        deviceSwitchState = DataUtil.setLongState(deviceSwitchState, 30, on);
    }

    public boolean isSwitchStateBit30() {
        return DataUtil.getLongState(deviceSwitchState, 30);
    }

    public long getDeviceSwitchState() {
        return deviceSwitchState;
    }

    public void setDeviceSwitchState(long deviceSwitchState) {
        // Replaces every flag at once, discarding whatever setSwitchStateBit0 or
        // setSwitchStateBit30 set before.
        this.deviceSwitchState = deviceSwitchState;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getChannelsText() {
        return channelsText;
    }

    public void setChannelsText(String channelsText) {
        // Leaves the channelsTextInfo cache untouched; call clearChannelsTextInfo to have the new
        // text parsed.
        this.channelsText = channelsText;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public boolean isShared() {
        // Only shareState 1 counts as shared; 0, 2 or any other value gives false.
        return shareState == 1;
    }

    public boolean hasPassword(){
        // Both null and the empty string count as no password.
        return !TextUtils.isEmpty(password);
    }

    @Override
    public String toString() {
        // Reads the cached deviceAbility and deviceChannels fields directly, so it never triggers
        // parsing and shows null for a view not yet built. channelsTextInfo is not included.
        return "Device{" +
                "deviceName='" + deviceName + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", passwordExpired='" + passwordExpired + '\'' +
                ", cid='" + cid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", unlockPassword='" + unlockPassword + '\'' +
                ", defaultOutAuthcode='" + defaultOutAuthcode + '\'' +
                ", dataEncodeKey='" + dataEncodeKey + '\'' +
                ", transparentBasedata='" + transparentBasedata + '\'' +
                ", lockNum=" + lockNum +
                ", talkMode=" + talkMode +
                ", currentChannel=" + currentChannel +
                ", deviceModel=" + deviceModel +
                ", alarmState=" + alarmState +
                ", channelsInfo='" + channelsInfo + '\'' +
                ", deviceSwitchState=" + deviceSwitchState +
                ", screenInfo='" + screenInfo + '\'' +
                ", id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", previewSteam=" + previewSteam +
                ", playbackSteam=" + playbackSteam +
                ", type='" + type + '\'' +
                ", parentDid='" + parentDid + '\'' +
                ", videoSwitch=" + videoSwitch +
                ", screenFlip=" + screenFlip +
                ", url='" + url + '\'' +
                ", mode=" + mode +
                ", status=" + status +
                ", coverPic='" + coverPic + '\'' +
                ", cgiPort=" + cgiPort +
                ", mac='" + mac + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", currentVersionReleaseTime='" + currentVersionReleaseTime + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", latestVersionReleaseTime='" + latestVersionReleaseTime + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", motionDetection=" + motionDetection +
                ", sdCardState='" + sdCardState + '\'' +
                ", isDefaultOutAuthCode=" + isDefaultOutAuthCode +
                ", timeZone='" + timeZone + '\'' +
                ", tfCardId=" + tfCardId +
                ", deviceAbility=" + deviceAbility +
                ", deviceChannelsInfo=" + deviceChannels +
                ", fps=" + fps +
                '}';
    }
}
