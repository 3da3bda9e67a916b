/*
 * Lets the user play and stop VoiceWifiModel's sound for the handed network's name and password,
 * then moves on to DeviceAddActivity with the same info. The sound is stopped before moving on and
 * when the screen is destroyed.
 */
package com.taltalia.ubell.device.add.activity;

import android.os.Bundle;

import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.model.VoiceWifiModel;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.tantos.vhOme2.R;

/**
 * Plays the chosen Wi-Fi network as sound for the device to hear; next adds the device.
 */
public class VoiceWifiActivity extends BaseActivity {
    private final VoiceWifiModel model = new VoiceWifiModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_wifi);
        DeviceAddInfo info = getInfo();
        findViewById(R.id.play).setOnClickListener(v -> model.playVoice(info.getTargetName(), info.getTargetPassword()));
        findViewById(R.id.stop).setOnClickListener(v -> model.stopVoice());
        findViewById(R.id.next).setOnClickListener(v -> {
            // Stopping before open keeps the sound from playing on under the next screen.
            model.stopVoice();
            open(DeviceAddActivity.class, info);
        });
    }

    @Override
    protected void onDestroy() {
        model.stopVoice();
        super.onDestroy();
    }
}
