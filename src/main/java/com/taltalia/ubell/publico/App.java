package com.taltalia.ubell.publico;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.taltalia.common.util.ContextHolder;
import com.taltalia.core.QvCore;
import com.taltalia.ubell.publico.db.AppDatabase;
import com.taltalia.ubell.push.PushFacade;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Starts the SDK with the app's context, opens the database and starts listening for pushed
     * alarms.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
        QvCore.getInstance().init();
        FlowManager.init(this, new AppDatabase());
        PushFacade.init();
    }
}
