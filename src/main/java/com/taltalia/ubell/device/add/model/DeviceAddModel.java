/*
 * Supplies the device-add presenter with the network and storage steps of adding a device.
 * queryStatus registers the uid for querying and polls its online status on an IO thread, and
 * clearQuery removes that registration. setAlarmEnabled hands the add itself to DeviceHelper, and
 * enableAlarmPush then turns on call-related alarm push. initDevice records a type 1 task for the
 * uid unless one already exists.
 */
package com.taltalia.ubell.device.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.common.util.Logger;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvnet.device.DeviceQueryManager;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.DeviceAddContract;
import com.taltalia.ubell.publico.cache.DeviceCache;
import com.taltalia.ubell.publico.db.DbHelper;
import com.taltalia.ubell.publico.entity.DeviceTask;
import com.taltalia.ubell.publico.helper.DeviceHelper;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceAddModel extends BaseModel implements DeviceAddContract.Model {
    @Override
    public Observable<Integer> queryStatus(DeviceAddInfo info) {
        // Observable.create defers polling until subscription, and subscribeOn moves the blocking
        // sleeps off the subscriber's thread onto the IO scheduler.
        return Observable.create((ObservableEmitter<Integer> emitter) -> pollOnlineStatus(info, emitter)).subscribeOn(Schedulers.io());
    }

    // polls the online status once per second, at most 15 times
    private static void pollOnlineStatus(DeviceAddInfo info,ObservableEmitter<Integer> emitter) throws Exception {
        Logger.info("start query");
        // -1 is emitted if no status was returned in any of the 15 polls. Otherwise the last
        // status read is emitted, online or not, and the presenter decides what it means.
        int status = -1;
        // Registers the uid with the core so the query manager has a status to report; the loop
        // below only reads it.
        QvCore.getInstance().addQuery(info.getUid());
        for (int i = 0; i < 15; i++) {
            QvDeviceOnlineStatus sta = DeviceQueryManager.getInstance().getOnlineStatus(info.getUid());
            if (sta != null) {
                status = sta.getStatus();
                Logger.info("status = " + i + " : " + status);
                // Stops early on the first online status. For example, online on the third read
                // means two sleeps, about two seconds, instead of fifteen.
                if (DeviceHelper.getInstance().isOnline(status)) {
                    break;
                }
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                Logger.error(e.toString());
                // On interruption the method returns without calling onNext or onComplete, so
                // subscribers receive neither a value nor completion from this source.
                return;
            }
        }
        emitter.onNext(status);
        emitter.onComplete();
    }

    @Override
    public Observable<Boolean> setAlarmEnabled(DeviceAddInfo info, boolean enabled) {
        return DeviceHelper.getInstance().addDevice(info, enabled);
    }

    @Override
    public Observable<Boolean> enableAlarmPush(DeviceAddInfo info) {
        // Builds a push setting with call and call-received enabled and motion disabled, copying
        // the share flag from the cached device entry for this uid.
        QvAlarmStatus status = new QvAlarmStatus();
        status.setIfShare(DeviceCache.getDevice(info.getUid()).isShared());
        status.setEnable(true);
        status.setStatus(AlarmMessageInfo.ALARM_TYPE_CALL, true).setStatus(AlarmMessageInfo.ALARM_TYPE_CALL_RECEIVED, true).setStatus(AlarmMessageInfo.ALARM_TYPE_MOTION, false);
        // The integer emitted by setAlarmPush is discarded: confirmAlarm turns each emission into
        // a single true, so the presenter's success callback receives true whatever that value
        // was.
        return QvAlarmCore.getInstance().setAlarmPush(info.getUid(), status).flatMap(integer -> confirmAlarm(integer));
    }

    private static Observable confirmAlarm(Integer integer) throws Exception {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> emitTrue(emitter));
    }

    private static void emitTrue(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(true);
        emitter.onComplete();
    }

    @Override
    public void initDevice(DeviceAddInfo info) {
        Logger.info("initDevice: " + info.getUid());
        // Reads existing type 1 tasks so that adding the same uid again does not store a second
        // task.
        List<DeviceTask> taskList = DbHelper.getTaskList(1);
        for (DeviceTask task : taskList) {
            // equals is called on each stored task's uid, so every stored task must carry a
            // non-null uid.
            if (task.getUid().equals(info.getUid())) {
                return;
            }
        }
        Logger.info("create task");
        DeviceTask task = new DeviceTask();
        task.setType(1);
        task.setUid(info.getUid());
        task.save();
    }

    @Override
    public void clearQuery(String uid) {
        Logger.info("clear query");
        QvCore.getInstance().removeQuery(uid);
    }
}
