/*
 * Watches media-stream volume changes and reports the current level to one VolumeListener.
 * register attaches a VolumeReceiver to the given context; the receiver holds the monitor weakly,
 * filters to the music stream and reads the level through getVolume. unregister detaches it and
 * drops the listener. register must come first, since unregister does nothing while registered is
 * false.
 */
package com.taltalia.ubell.publico.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.taltalia.common.util.Logger;

import java.lang.ref.WeakReference;

public class VolumeMonitor {

    public interface VolumeListener {
        void onVolumeChanged(int currentVolume);
    }

    private static class VolumeReceiver extends BroadcastReceiver {

        /**
         * Weak so the registered receiver does not keep the monitor reachable; once the monitor is
         * collected, broadcasts are ignored.
         */
        private WeakReference<VolumeMonitor> owner;

        public VolumeReceiver(VolumeMonitor owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The stream type defaults to -1 when the extra is absent, so such broadcasts never
            // match STREAM_MUSIC and are dropped along with changes to other streams.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                VolumeMonitor monitor = owner.get();
                if (monitor != null) {
                    VolumeListener listener = monitor.getListener();
                    if (listener != null) {
                        int currentVolume = monitor.getVolume();
                        // Skips the -1 that getVolume returns when no AudioManager was obtained.
                        if (currentVolume >= 0) {
                            listener.onVolumeChanged(currentVolume);
                        }
                    }
                }
            }
        }
    }

    private VolumeListener listener;
    private Context context;
    private AudioManager audioManager;
    private VolumeReceiver receiver;
    private boolean registered;

    public VolumeMonitor(Context context) {
        registered = false;
        this.context = context;
        // Taken from the application context, while register and unregister use the context as
        // passed.
        audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVolume() {
        int volume = -1;
        if (audioManager != null) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return volume;
    }

    public int getMaxVolume() {
        // 15 is returned only when no AudioManager is available.
        int maxVolume = 15;
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return maxVolume;
    }

    public VolumeListener getListener() {
        return listener;
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    public void register() {
        receiver = new VolumeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");

        try {
            context.registerReceiver(receiver, filter);
            // Set only after registration succeeds, so a failed register leaves unregister a
            // no-op.
            registered = true;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                // Listener and flag are reset only when unregisterReceiver succeeds; on failure
                // both keep their values.
                listener = null;
                registered = false;
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

}
