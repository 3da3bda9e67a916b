package com.taltalia.ubell.push.getui;

import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushService;
import com.taltalia.ubell.publico.widget.XRefreshView.utils.PushLog;

/**
 * Runs the push SDK's own service unchanged. Each override only logs the lifecycle step around the
 * super call.
 */
public class MyPushService extends PushService {

    @Override
    public void onCreate() {
        super.onCreate();
        PushLog.log(" call -> onCreate -------");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushLog.log(" call -> onStartCommand -------");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        PushLog.log("onBind -------");
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushLog.log("onDestroy -------");
    }
}
