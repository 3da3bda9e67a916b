package com.taltalia.ubell.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.ubell.publico.App;
import com.taltalia.ubell.push.activity.AlarmCallActivity;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.tantos.vhOme2.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Where both push channels meet: their tokens go to the alarm service, call alarms on EventBus
 * open the call screen, and an accepted alarm becomes a system notification.
 */
public class PushFacade {
    private static final String CHANNEL_ID = "alarm";
    private static final PushFacade SUBSCRIBER = new PushFacade();

    /**
     * Registers the subscriber that opens the call screen; the app calls it at start.
     */
    public static void init() {
        if (!EventBus.getDefault().isRegistered(SUBSCRIBER)) {
            EventBus.getDefault().register(SUBSCRIBER);
        }
    }

    public static void updatePushToken(int pushMode, String token) {
        QvAlarmCore.getInstance().setPushToken(pushMode, token);
    }

    /**
     * One notification per device: a newer alarm of the same device replaces the older one.
     */
    public static void handleAlarm(AlarmMessageInfo alarmInfo) {
        Context context = App.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(alarmInfo.getCid(), 0, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(alarmInfo.getCameraName())
                .setContentText(alarmInfo.getAlarmTime())
                .setAutoCancel(true)
                .build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarm(AlarmMessageInfo alarmInfo) {
        if (alarmInfo.getAlarmEvent() == AlarmMessageInfo.ALARM_TYPE_CALL) {
            App.getContext().startActivity(new Intent(App.getContext(), AlarmCallActivity.class)
                    .putExtra(AlarmMessageInfo.NAME, alarmInfo)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
