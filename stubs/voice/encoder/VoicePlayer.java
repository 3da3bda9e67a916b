// Stand-in for the sound-wave SDK's player: plays tone symbols as sine tones through an AudioTrack.
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicReference;

public class VoicePlayer {
    private static final int RATE = 44100, TONE_SAMPLES = RATE / 20; // 50 ms
    private final AtomicReference<Thread> worker = new AtomicReference<>();
    private short[][] tones = new short[0][];

    public void setFreqs(int[] freqs) {
        short[][] t = new short[freqs.length][TONE_SAMPLES];
        for (int f = 0; f < freqs.length; f++) {
            for (int i = 0; i < TONE_SAMPLES; i++) {
                t[f][i] = (short) (Math.sin(2 * Math.PI * freqs[f] * i / RATE) * 26000);
            }
        }
        tones = t;
    }

    /**
     * Stops any current playback, then plays data (each char of "0123456789abcdefghi" names a
     * frequency index) playCount times on a new thread, silent muteInterval ms after each round.
     */
    public void play(String data, int playCount, int muteInterval) {
        stop();
        short[][] t = tones, seq = new short[data.length()][];
        for (int i = 0; i < seq.length; i++) {
            int index = DataEncoder.SYMBOLS.indexOf(data.charAt(i));
            if (index < 0 || index >= t.length) {
                throw new IllegalArgumentException("no frequency for symbol '" + data.charAt(i) + "'");
            }
            seq[i] = t[index];
        }
        Thread thread = new Thread(() -> run(seq, playCount, Math.max(0, muteInterval)), "VoicePlayer");
        worker.set(thread);
        thread.start();
    }

    public boolean isStopped() {
        return worker.get() == null;
    }

    /** Ends playback; waits up to 1 s for the thread to stop and release its AudioTrack. */
    public void stop() {
        Thread t = worker.getAndSet(null);
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void run(short[][] seq, int rounds, int muteMs) {
        Thread me = Thread.currentThread();
        AudioTrack track = null;
        try {
            int min = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, TONE_SAMPLES * 2), AudioTrack.MODE_STREAM);
            track.play();
            for (int r = 0; r < rounds && worker.get() == me; r++) {
                for (int i = 0; i < seq.length && worker.get() == me; i++) {
                    track.write(seq[i], 0, seq[i].length);
                }
                Thread.sleep(muteMs);
            }
        } catch (InterruptedException | RuntimeException e) {
            // stop() cut the mute short, or the audio device failed: playback just ends.
        } finally {
            worker.compareAndSet(me, null);
            if (track != null) {
                if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                    track.stop();
                }
                track.release();
            }
        }
    }
}
