/*
 * Forwards each telephony call state given to onCallStateChanged to the matching one of three
 * callback methods. A state outside idle, ringing and off-hook reaches no callback, and the phone
 * number is not passed on.
 */
package com.taltalia.ubell.publico.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Hands each call state change to one callback.
 */
public class CallStateListener extends PhoneStateListener {

    public interface Callback {
        void onCallIdle();

        void onCallRinging();

        void onCallOffHook();
    }

    /**
     * Set once in the constructor; a null callback would throw on the first idle, ringing or
     * off-hook change.
     */
    private final Callback callback;

    public CallStateListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                callback.onCallIdle();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                callback.onCallRinging();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                callback.onCallOffHook();
                break;
        }
    }
}
