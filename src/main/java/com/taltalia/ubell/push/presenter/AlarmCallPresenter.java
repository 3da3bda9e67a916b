/*
 * Drives the incoming alarm call screen. Construction registers for EventBus alarms and starts a
 * 30-second auto-refuse timer. startAlarm stores the alarm, starts the ringtone and vibration
 * according to AppConfig, and shows the caller. Accepting, refusing, the timer, a matching
 * answered-elsewhere event and onDestroy all go through stopAlerts. That method unregisters from
 * the bus, cancels the timer and silences the ringtone and vibration; accepting also hands the
 * alarm to the model.
 */
package com.taltalia.ubell.push.presenter;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.ubell.publico.App;
import com.taltalia.ubell.publico.base.BaseObserver;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.push.contract.AlarmContract.AlarmActions;
import com.taltalia.ubell.push.contract.AlarmContract.AlarmNotifier;
import com.taltalia.ubell.push.contract.AlarmContract.AlarmView;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmCallPresenter extends BasePresenter<AlarmNotifier, AlarmView>
        implements AlarmActions {

    private Vibrator vibrator;
    private MediaPlayer player;
    /**
     * Set by startAlarm; acceptCall and onMessageReceive read it, so startAlarm must run before
     * either.
     */
    private AlarmMessageInfo alarmInfo;

    /**
     * Holds the auto-refuse timer so stopAlerts can cancel it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public AlarmCallPresenter(AlarmNotifier alarmNotifier, AlarmView alarmView) {
        super(alarmNotifier, alarmView);
        // Stays registered for the whole alert; stopAlerts unregisters once the call is settled
        // or the screen is destroyed.
        EventBus.getDefault().register(this);

        // If nothing settles the call within 30 seconds, refuseCall runs on the main thread.
        // Clearing the disposables first prevents it from running.
        Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        onAutoRefuse(aLong);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @Override
    public void startAlarm(AlarmMessageInfo alarmInfo) {
        // Stored before anything else so the cid comparison in onMessageReceive has a value to
        // compare against.
        this.alarmInfo = alarmInfo;
        if (AppConfig.getInstance().isNotificationSound()) {
            playRingtone();
        }
        if (AppConfig.getInstance().isVibration()) {
            startVibration();
        }
        getView().showCaller(alarmInfo.getCameraName(), alarmInfo.getChannel());
    }

    @Override
    public void acceptCall() {
        Logger.info("accept");
        // Alerts stop before the model opens the alarm, so the ringtone does not keep playing
        // behind it.
        stopAlerts();
        getModel().showAlarm(alarmInfo);
        getView().onAccepted();
    }

    @Override
    public void refuseCall() {
        Logger.info("refuse");
        stopAlerts();
        // The timer or an incoming event can trigger a refusal after the view has gone, so the
        // view is only told while it is attached.
        if (isViewAttached()) {
            getView().onRefused();
        }
    }

    private void onAutoRefuse(Long aLong) {
        Logger.info("auto refuse");
        refuseCall();
    }

    /**
     * Can run more than once, for example after a refusal and again from onDestroy. Nulling the
     * player and vibrator makes the stop calls do nothing on the repeat.
     */
    private void stopAlerts() {
        // 取消事件总线
        EventBus.getDefault().unregister(this);
        disposables.clear();
        stopRingtone();
        stopVibration();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAlerts();
    }

    private void playRingtone() {
        // Releases any earlier player first, so a second start does not leave one playing.
        stopRingtone();
        try {
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            player = new MediaPlayer();
            player.setDataSource(App.getContext(), alert);
            player.setAudioStreamType(AudioManager.STREAM_RING);
            // Looping keeps the ringtone going until stopRingtone, which the timer guarantees
            // within 30 seconds.
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Logger.error(e);
            // A player that failed to set up cannot be stopped, so it is released here.
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    private void stopRingtone() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    private void startVibration() {
        stopVibration();
        vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Alternates wait and vibrate durations in milliseconds. Repeat index 2 means: wait 100,
        // vibrate 1000, wait 100, vibrate 1000, then loop from index 2 (wait 100, vibrate 1000)
        // until cancel.
        long[] pattern = {100, 1000, 100, 1000};
        if (vibrator != null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            vibrator.vibrate(pattern, 2, audioAttributes);
        }
    }

    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(AlarmMessageInfo alarmInfo) {
        Logger.info("onMessageReceive: " + alarmInfo.toString());
        if (alarmInfo.getAlarmEvent() == AlarmMessageInfo.ALARM_TYPE_CALL_RECEIVED
                && alarmInfo.getCid().equals(this.alarmInfo.getCid())) {
            // The view is told the call was answered elsewhere. refuseCall then stops the alerts
            // and also sends onRefused if the view is still attached.
            getView().onAnsweredElsewhere();
            refuseCall();
        }
    }

}
