/*
 * Relays telephony call-state changes to one CallStatusListener as a single boolean: true while
 * ringing or off-hook, false when idle. startListening registers a CallStateListener with the
 * TelephonyManager at most once until stopListening unregisters it. The callback can be set or
 * cleared at any time, because each event reads the field when it fires. The static inCall flag
 * records the latest state across all instances.
 */
package com.taltalia.ubell.publico.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.taltalia.common.util.Logger;
import com.taltalia.ubell.publico.listener.CallStateListener;

public class PhoneCallMonitor {

    private CallStatusListener callback;
    private CallStateListener listener;
    private static boolean inCall;

    public void setCallback(CallStatusListener callback) {
        this.callback = callback;
    }

    public void startListening(final Activity activity) {
        Logger.log("QvTelephoneManager start");
        // A non-null listener means one is already registered, so repeated start calls do nothing
        // until stopListening clears it.
        if (listener != null) return;

        TelephonyManager tManager =
            (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (tManager == null) return;

        try {
            listener = new CallStateListener(
                    new CallStateListener.Callback() {
                        @Override
                        public void onCallIdle() {
                            // Each handler updates inCall before checking the callback, so the
                            // flag stays current even with no callback set.
                            inCall = false;
                            if (callback == null) {
                                Logger.log("callBack is null");
                                return;
                            }
                            callback.onStatusChange(false);
                        }

                        @Override
                        public void onCallRinging() {
                            inCall = true;
                            if (callback == null) {
                                Logger.log("callBack is null");
                                return;
                            }
                            callback.onStatusChange(true);
                        }

                        @Override
                        public void onCallOffHook() {
                            inCall = true;
                            if (callback == null) {
                                Logger.log("callBack is null");
                                return;
                            }
                            callback.onStatusChange(true);
                        }
                    });
            // LISTEN_CALL_STATE limits delivery to call-state events, which CallStateListener
            // turns into the three callbacks above.
            tManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void stopListening(final Activity activity) {
        Logger.log("QvTelephoneManager end");
        if (listener == null) return;

        TelephonyManager tManager =
            (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (tManager != null) {
            try {
                tManager.listen(listener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        // Cleared even when no TelephonyManager was found, so a later startListening can register
        // again.
        listener = null;
    }

    public void clearCallback() {
        // The listener stays registered; later events only update inCall and log.
        callback = null;
    }

    public interface CallStatusListener {
        void onStatusChange(boolean inCall);
    }
}
