/*
 * Transmits Wi-Fi credentials as sound so a listening device can pick them up. The static block
 * loads the voiceRecog native library and installs a UTF-8 string encoder before any instance
 * exists. playVoice lazily creates a VoicePlayer tuned to a fixed frequency set and plays the
 * encoded SSID and password, and stopVoice stops and discards it. The query manager's voice
 * interval is set to 150 while playing and back to 0 when a running player is stopped.
 */
package com.taltalia.ubell.device.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.common.util.Logger;
import com.taltalia.qvnet.device.DeviceQueryManager;
import com.taltalia.ubell.device.add.contract.VoiceWifiContract;
import com.taltalia.ubell.publico.helper.DeviceHelper;

import java.io.UnsupportedEncodingException;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class VoiceWifiModel extends BaseModel implements VoiceWifiContract.Model {
    static {
        // Runs once when the class is initialised; if the library cannot be loaded this throws
        // UnsatisfiedLinkError and the class fails to initialise.
        System.loadLibrary("voiceRecog");
        // encode strings as UTF-8, falling back to the platform charset
        DataEncoder.setStringEncoder(new StringEncoder() {
            @Override
            public byte[] string2Bytes(String s) {
                byte[] ss = null;
                try {
                    // If the charset lookup fails, ss stays null and the check below falls back to
                    // the platform default charset.
                    ss = s.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.printException(e);
                }
                if (ss == null) {
                    ss = s.getBytes();
                }
                return ss;
            }

            @Override
            public String bytes2String(byte[] bytes, int start, int length) {
                String s = null;
                try {
                    // Mirrors string2Bytes in reverse: it decodes only the bytes from start to
                    // start plus length, with the same default-charset fallback.
                    s = new String(bytes, start, length, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.printException(e);
                }
                if (s == null) {
                    s = new String(bytes, start, length);
                }
                return s;
            }
        });
    }

    /**
     * Null until the first playVoice and again after stopVoice; playVoice relies on that null to
     * rebuild the player.
     */
    private VoicePlayer player;

    @Override
    public void playVoice(String ssid, String password) {
        Logger.info("voicePlay");
        // Creates the player only when none exists, so repeated calls reuse one player until
        // stopVoice clears it.
        if (player == null) {
            initFrequencies();
        }
        DeviceQueryManager.getInstance().setVoiceInterval(150);
        player.play(DataEncoder.encodeSSIDWiFi(ssid, password), 999, 2000);
    }

    @Override
    public void stopVoice() {
        // Does nothing when no player exists or it has already stopped, so the voice interval is
        // reset only when a running player is stopped.
        if (player != null && !player.isStopped()) {
            Logger.info("voiceStop");
            DeviceQueryManager.getInstance().setVoiceInterval(0);
            player.stop();
            player = null;
        }
    }

    @Override
    public int getSecurityType(String ssid) {
        return DeviceHelper.getInstance().getSecurityType(ssid);
    }

    /**
     * Builds 19 frequencies spaced 150 apart, starting at 4000: 4000, 4150 and so on up to 4000 +
     * 18 × 150 = 6700.
     */
    private void initFrequencies() {
        //初始化频率
        int[] frequencies = new int[19];
        for (int i = 0; i < frequencies.length; i++) {
            frequencies[i] = 4000 + i * 150;
        }
        player = new VoicePlayer();
        player.setFreqs(frequencies);
    }
}
