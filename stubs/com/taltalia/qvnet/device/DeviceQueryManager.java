// Stand-in for the vendor SDK's online-status query manager; answers from QvCore's in-process state.
package com.taltalia.qvnet.device;

import com.taltalia.core.QvCore;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

public final class DeviceQueryManager {
    private static final DeviceQueryManager INSTANCE = new DeviceQueryManager();
    private volatile int voiceInterval;

    private DeviceQueryManager() {}

    public static DeviceQueryManager getInstance() {
        return INSTANCE;
    }

    /** Null unless the uid is registered for queries (QvCore.addQuery) and the device is known. */
    public QvDeviceOnlineStatus getOnlineStatus(String uid) {
        QvCore core = QvCore.getInstance();
        synchronized (core) {
            if (!core.isQueried(uid) || core.getDevice(uid) == null) return null;
            return new QvDeviceOnlineStatus(core.getOnlineStatus(uid));
        }
    }

    public void setVoiceInterval(int ms) { voiceInterval = ms; }
    public int getVoiceInterval() { return voiceInterval; }
}
