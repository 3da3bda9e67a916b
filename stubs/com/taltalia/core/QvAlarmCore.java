// Stand-in for the vendor SDK's alarm-push service: keeps alarm settings and push tokens in memory.
package com.taltalia.core;

import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.utils.EmitterUtils;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QvAlarmCore {
    private static final QvAlarmCore INSTANCE = new QvAlarmCore();

    private final Map<String, QvAlarmStatus> alarms = new ConcurrentHashMap<>();
    private final String[] tokens = new String[2];

    private QvAlarmCore() {}

    public static QvAlarmCore getInstance() {
        return INSTANCE;
    }

    /** Emits 0 for a known online device; otherwise errors with ExtError result 100152005. */
    public Observable<Integer> setAlarmPush(String uid, QvAlarmStatus status) {
        return Observable.fromCallable(() -> {
            if (QvCore.getInstance().getOnlineStatus(uid) != 1) {
                throw new EmitterUtils.ExtError("-1", "device offline", 100152005);
            }
            alarms.put(uid, status);
            return 0;
        });
    }

    public QvAlarmStatus getAlarmPush(String uid) {
        return uid == null ? null : alarms.get(uid);
    }

    /** pushMode is 0 or 1. */
    public synchronized void setPushToken(int pushMode, String token) {
        tokens[mode(pushMode)] = token;
    }

    public synchronized String getPushToken(int pushMode) {
        return tokens[mode(pushMode)];
    }

    private static int mode(int pushMode) {
        if (pushMode != 0 && pushMode != 1) throw new IllegalArgumentException("push mode " + pushMode);
        return pushMode;
    }
}
