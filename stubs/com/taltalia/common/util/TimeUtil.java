// Stand-in for the vendor SDK's time-zone helper.
package com.taltalia.common.util;

import java.util.TimeZone;

public final class TimeUtil {
    private TimeUtil() {}

    /** Current offset of the default zone from UTC in seconds, daylight saving included. */
    public static int getZoneOffsetSeconds() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }
}
