/*
 * Drives the app's two push entry points, the FCM service and the push SDK's intent service, and
 * the AlarmCallActivity call screen under Robolectric. Push tests hand a message straight to a
 * service, and openedAlarm then idles the main looper and returns the alarm carried by the started
 * activity. Call-screen tests build the activity around one fixed alarm and check its text,
 * vibration, ringtone player, notification and whether it finishes.
 */
package com.taltalia.ubell.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.push.activity.AlarmCallActivity;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.taltalia.ubell.push.fcm.MyFirebaseMessagingService;
import com.taltalia.ubell.push.getui.MyIntentService;
import com.taltalia.ubell.push.getui.MyPushService;
import com.tantos.vhOme2.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Alarms from both push channels, and the call screen they open.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the alarm from the next started activity, or null if none was started.
     * getNextStartedActivity removes what it returns, so the second call in each push test sees
     * only new starts.
     */
    private AlarmMessageInfo openedAlarm() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(AlarmCallActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra(AlarmMessageInfo.NAME);
    }

    private AlarmCallActivity callScreen(String cid) {
        return callScreenController(cid).get();
    }

    private ActivityController<AlarmCallActivity> callScreenController(String cid) {
        // Camera name "Door" and channel 2 give the caller text "Door - 2" in the accept test, and
        // the cid is the tag of the notification read after accepting.
        AlarmMessageInfo alarm = new AlarmMessageInfo("1", cid, 2, "Door", 0, AlarmMessageInfo.ALARM_TYPE_CALL, "12:00", 1);
        return Robolectric.buildActivity(AlarmCallActivity.class,
                new Intent(app, AlarmCallActivity.class).putExtra(AlarmMessageInfo.NAME, alarm)).setup();
    }

    @Test
    public void anFcmCallOpensTheCallScreenAndABadCountIsDropped() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // FCM data values are all strings, so SensorChNo "3" and NotReadCount "4" must be parsed
        // to the ints 3 and 4 checked below.
        Bundle data = new Bundle();
        data.putString("AlarmId", "7");
        data.putString("DevUmid", "FCM1");
        data.putString("SensorChNo", "3");
        data.putString("CameraName", "Gate");
        data.putString("NotReadCount", "4");
        data.putString("AlarmEvent", "19");
        data.putString("AlarmTime", "12:00");
        service.onMessageReceived(new RemoteMessage(data));
        AlarmMessageInfo alarm = openedAlarm();
        assertEquals("FCM1", alarm.getCid());
        assertEquals(3, alarm.getChannel());
        assertEquals(4, alarm.getNotReadCount());
        assertEquals(AlarmMessageInfo.PUSH_MODE_FCM, alarm.getPushMode());

        // Only NotReadCount changes, to text that is not a number; the FCM path then starts no
        // call screen.
        data.putString("NotReadCount", "many");
        service.onMessageReceived(new RemoteMessage(data));
        assertNull(openedAlarm());
    }

    @Test
    public void aPushSdkPayloadBecomesAnAlarmWithItsFields() {
        MyIntentService service = Robolectric.buildService(MyIntentService.class).create().get();
        GTTransmitMessage message = new GTTransmitMessage();
        // Here SensorChNo is a JSON number and NotReadCount is the text "x", yet an alarm with
        // count 0 is expected, so unlike the FCM path a bad count still opens the screen.
        message.setPayload(("{\"AlarmId\":\"8\",\"DevUmid\":\"GT1\",\"SensorChNo\":1,\"CameraName\":\"Porch\","
                + "\"NotReadCount\":\"x\",\"AlarmEvent\":\"19\",\"AlarmTime\":\"13:00\"}").getBytes());
        service.onReceiveMessageData(app, message);
        AlarmMessageInfo alarm = openedAlarm();
        assertEquals("8", alarm.getAlarmId());
        assertEquals("GT1", alarm.getCid());
        assertEquals(1, alarm.getChannel());
        assertEquals("Porch", alarm.getCameraName());
        assertEquals(0, alarm.getNotReadCount());
        assertEquals("13:00", alarm.getAlarmTime());
        assertEquals(AlarmMessageInfo.PUSH_MODE_GT, alarm.getPushMode());

        // Without AlarmId and with AlarmEvent "2" rather than "19", this payload starts no call
        // screen.
        message.setPayload("{\"DevUmid\":\"GT1\",\"AlarmEvent\":\"2\"}".getBytes());
        service.onReceiveMessageData(app, message);
        assertNull(openedAlarm());
    }

    @Test
    public void eachChannelsTokenReachesTheAlarmService() {
        // Nothing in this test starts a service before this line, so MyPushService must already
        // have been started while the application was set up.
        assertEquals(MyPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token");
        Robolectric.buildService(MyIntentService.class).create().get().onReceiveClientId(app, "gt-client");
        // QvAlarmCore keeps one token per push mode, so the FCM token and the SDK client id are
        // read back separately.
        assertEquals("fcm-token", QvAlarmCore.getInstance().getPushToken(AlarmMessageInfo.PUSH_MODE_FCM));
        assertEquals("gt-client", QvAlarmCore.getInstance().getPushToken(AlarmMessageInfo.PUSH_MODE_GT));
    }

    @Test
    public void acceptStopsTheRingAndShowsTheAlarm() {
        AppConfig.getInstance().setVibration(true);
        AlarmCallActivity screen = callScreen("CALL1");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals("Door - 2", ((TextView) screen.findViewById(R.id.caller)).getText().toString());
        assertTrue(shadowOf(vibrator).isVibrating());

        // Accepting must stop the vibration, finish the screen and leave a notification posted
        // under the cid as tag with id 0, titled with the camera name.
        screen.findViewById(R.id.accept).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(screen.isFinishing());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("CALL1", 0);
        assertEquals("Door", shadowOf(notification).getContentTitle());
    }

    @Test
    public void closingTheScreenUnansweredStopsTheRingAndABadRingtoneIsReleased() {
        AppConfig.getInstance().setVibration(true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadows of every MediaPlayer created from here on are collected in order: get(0) belongs
        // to the first screen and get(1) to the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DataSource ringtone = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // ShadowMediaPlayer rejects a data source with no registered media info, so the default
        // ringtone URI gets an empty MediaInfo to let playback start.
        ShadowMediaPlayer.addMediaInfo(ringtone, new ShadowMediaPlayer.MediaInfo());
        ActivityController<AlarmCallActivity> screen = callScreenController("CALL5");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // With the ringtone now set to fail with an IOException, the second screen's player must
        // still end up released.
        ShadowMediaPlayer.addException(ringtone, new IOException("no ringtone"));
        callScreen("CALL6");
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void refuseAnAnswerElsewhereAndTheTimeoutEachClose() {
        AlarmCallActivity refused = callScreen("CALL2");
        refused.findViewById(R.id.refuse).performClick();
        assertTrue(refused.isFinishing());

        AlarmCallActivity answered = callScreen("CALL3");
        // An answered-elsewhere event with another cid is ignored; only one whose cid matches the
        // screen's, CALL3, closes it.
        EventBus.getDefault().post(new AlarmMessageInfo("2", "OTHER", 0, "", 0, AlarmMessageInfo.ALARM_TYPE_CALL_RECEIVED, "", 0));
        assertFalse(answered.isFinishing());
        EventBus.getDefault().post(new AlarmMessageInfo("2", "CALL3", 0, "", 0, AlarmMessageInfo.ALARM_TYPE_CALL_RECEIVED, "", 0));
        assertTrue(answered.isFinishing());

        // The timer runs on Robolectric's clock instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.from(Looper.getMainLooper()));
        try {
            AlarmCallActivity unanswered = callScreen("CALL4");
            // 29 seconds leave the screen open and one more closes it, so the unanswered timeout
            // is 29 + 1 = 30 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
            assertFalse(unanswered.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(unanswered.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the computation scheduler override does not
            // reach later tests.
            RxJavaPlugins.reset();
        }
    }
}
