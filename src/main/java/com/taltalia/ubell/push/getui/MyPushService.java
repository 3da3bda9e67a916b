/*
 * Extends the Getui PushService only to log each lifecycle callback. Every override passes through
 * to the superclass, so the SDK's own service behaviour is unchanged.
 */
package com.taltalia.ubell.push.getui;

import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushService;
import com.taltalia.common.util.Logger;

public class MyPushService extends PushService {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(" call -> onCreate -------");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(" call -> onStartCommand -------");
        // The superclass's restart mode is returned unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("onBind -------");
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        // Logging comes after the superclass teardown has run.
        super.onDestroy();
        Logger.log("onDestroy -------");
    }
}
