package com.taltalia.ubell.device.add.contract;

import com.qing.mvpart.mvp.IModel;

/**
 * Sending the chosen Wi-Fi network to the device as sound.
 */
public interface VoiceWifiContract {

    interface Model extends IModel {
        void playVoice(String ssid, String password);

        void stopVoice();

        int getSecurityType(String ssid);
    }
}
