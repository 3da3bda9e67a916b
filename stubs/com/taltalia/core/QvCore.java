// Stand-in for the vendor SDK core: an in-process registry of known doorbells and queried uids.
package com.taltalia.core;

import com.google.gson.Gson;
import com.taltalia.publico.entity.QvDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Thread-safe (all methods lock this). Devices are stored and handed out as copies, so callers' edits stay local. */
public final class QvCore {
    private static final QvCore INSTANCE = new QvCore();
    private static final Gson GSON = new Gson();

    private final Set<String> queries = new HashSet<>();
    private final Map<String, QvDevice> devices = new LinkedHashMap<>();
    private final Map<String, Integer> statuses = new LinkedHashMap<>();

    private QvCore() {}

    public static QvCore getInstance() {
        return INSTANCE;
    }

    /** Starts a session (the app calls it at start): forgets the devices and queries of an earlier one. */
    public synchronized void init() {
        queries.clear();
        devices.clear();
        statuses.clear();
    }

    public synchronized void addQuery(String uid) { queries.add(uid); }
    public synchronized void removeQuery(String uid) { queries.remove(uid); }
    public synchronized boolean isQueried(String uid) { return queries.contains(uid); }

    /** Keyed by device.getUmid(); a later put replaces the device and its status. Online is 1. */
    public synchronized void putDevice(QvDevice device, int onlineStatus) {
        devices.put(device.getUmid(), copy(device));
        statuses.put(device.getUmid(), onlineStatus);
    }

    public synchronized QvDevice getDevice(String uid) {
        QvDevice d = devices.get(uid);
        return d == null ? null : copy(d);
    }

    public synchronized List<QvDevice> getDevices() {
        List<QvDevice> list = new ArrayList<>(devices.size());
        for (QvDevice d : devices.values()) list.add(copy(d));
        return list;
    }

    /** -1 when the uid is unknown. */
    public synchronized int getOnlineStatus(String uid) {
        Integer s = statuses.get(uid);
        return s == null ? -1 : s;
    }

    private static QvDevice copy(QvDevice d) {
        return GSON.fromJson(GSON.toJson(d), QvDevice.class);
    }
}
