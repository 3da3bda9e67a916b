// Stand-in for the vendor SDK's LAN device service: search and Wi-Fi setup answered from QvCore's state.
package com.taltalia.core;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class QvDeviceCore {
    private static final QvDeviceCore INSTANCE = new QvDeviceCore();

    private final Map<String, String[]> wifiInfo = new ConcurrentHashMap<>();

    private QvDeviceCore() {}

    public static QvDeviceCore getInstance() {
        return INSTANCE;
    }

    /** The LAN search: QvCore's known devices. */
    public Observable<List<QvDevice>> searchDevices() {
        return Observable.fromCallable(() -> QvCore.getInstance().getDevices());
    }

    /**
     * Matches the known device by umid, else by ip. Errors with result 100152005 when none matches
     * and 100152003 when it has a password and the sent username/password differ; else emits 0.
     */
    public Observable<Integer> setDeviceWifiInfo(QvDevice device, String ssidHex, String passwordHex) {
        return Observable.fromCallable(() -> {
            QvDevice known = find(device);
            if (known == null) throw new EmitterUtils.ExtError("-1", "no device", 100152005);
            if (known.getPassword() != null && (!Objects.equals(known.getUsername(), device.getUsername())
                    || !Objects.equals(known.getPassword(), device.getPassword()))) {
                throw new EmitterUtils.ExtError(String.valueOf(-1), "login failed", 100152003);
            }
            wifiInfo.put(known.getUmid(), new String[] {ssidHex, passwordHex});
            return 0;
        });
    }

    /** {ssidHex, passwordHex} last set for the uid, or null. */
    public String[] getWifiInfo(String uid) {
        String[] info = uid == null ? null : wifiInfo.get(uid);
        return info == null ? null : info.clone();
    }

    private static QvDevice find(QvDevice device) {
        QvCore core = QvCore.getInstance();
        QvDevice known = device.getUmid() == null ? null : core.getDevice(device.getUmid());
        if (known != null || device.getIp() == null) return known;
        for (QvDevice d : core.getDevices()) {
            if (device.getIp().equals(d.getIp())) return d;
        }
        return null;
    }
}
