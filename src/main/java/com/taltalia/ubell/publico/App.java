package com.taltalia.ubell.publico;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.taltalia.common.util.ContextHolder;
import com.taltalia.core.QvCore;
import com.taltalia.ubell.publico.db.AppDatabase;
import com.taltalia.ubell.push.PushFacade;
import com.taltalia.ubell.push.getui.MyIntentService;
import com.taltalia.ubell.push.getui.MyPushService;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Starts the SDK with the app's context, opens the database, starts the push SDK with the app's
     * services and starts listening for pushed alarms.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
        QvCore.getInstance().init();
        FlowManager.init(this, new AppDatabase());
        PushManager.getInstance().initialize(this, MyPushService.class);
        PushManager.getInstance().registerPushIntentService(this, MyIntentService.class);
        PushFacade.init();
    }
}
