/*
 * Checks PhoneCallMonitor, which forwards whether a call is active to a callback while it listens
 * to the telephony call state. Also checks VolumeMonitor, which reports the music stream volume to
 * a listener while its broadcast receiver is registered.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** PhoneCallMonitor and VolumeMonitor. */
@RunWith(RobolectricTestRunner.class)
public class MonitorsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void callMonitorForwardsCallStateUntilStopped() {
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        List<Boolean> states = new ArrayList<>();
        PhoneCallMonitor monitor = new PhoneCallMonitor();
        monitor.setCallback(states::add);
        monitor.startListening(activity);
        // Starting twice must not register twice. A second registration would add a second false
        // and double every event below.
        monitor.startListening(activity);
        // Ringing and off-hook both report true, and idle reports false.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        monitor.clearCallback();
        // With the callback cleared, this ringing is dropped. After stopListening the idle is
        // dropped too, so the list stays at four entries.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        monitor.setCallback(states::add);
        monitor.stopListening(activity);
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // the first false is the state reported on registering
        assertEquals(List.of(false, true, true, false), states);
    }

    /**
     * Sends the system volume-change broadcast for one stream, then drains the main looper so
     * receivers run before the next step.
     */
    private void sendVolumeChange(int stream) {
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void volumeMonitorReportsMusicVolumeWhileRegistered() {
        activity.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        List<Integer> volumes = new ArrayList<>();
        VolumeMonitor monitor = new VolumeMonitor(activity);
        monitor.setListener(volumes::add);
        monitor.register();
        sendVolumeChange(AudioManager.STREAM_MUSIC);
        // Ring-stream changes are ignored, so only the music change adds the volume of 7 set
        // above.
        sendVolumeChange(AudioManager.STREAM_RING);
        monitor.unregister();
        sendVolumeChange(AudioManager.STREAM_MUSIC);
        assertEquals(List.of(7), volumes);
        // After unregister the listener is null, and the music change sent afterwards adds
        // nothing.
        assertNull(monitor.getListener());
    }
}
