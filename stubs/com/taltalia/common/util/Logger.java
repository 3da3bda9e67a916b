// Stand-in for the vendor SDK's logger; everything goes to android.util.Log under tag "Logger".
package com.taltalia.common.util;

import android.util.Log;

import com.taltalia.publico.utils.EmitterUtils;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {}

    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void logInfo(String msg) { info(msg); }
    public static void log(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void error(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void logError(String msg) { error(msg); }
    public static void error(Throwable t) { Log.e(TAG, String.valueOf(t), t); }
    public static void logError(Throwable t) { error(t); }
    public static void logException(Throwable t) { error(t); }
    public static void printException(Throwable t) { error(t); }
    public static void exception(Throwable t) { error(t); }
    public static void logExtError(EmitterUtils.ExtError e) { error(e); }
}
