/*
 * Checks TimeZoneUtils' zone labels against the default time zone. getTimeChangeZone follows the
 * current offset, and getSystemTimeZone follows the raw offset, or gives gmt+00:00 when that
 * offset is not a listed one. isDeviceTimeAhead is true with daylight saving and false without.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneUtilsTest {
    /**
     * The default zone is a JVM-wide setting, so it is saved here and restored after each test.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void labelsListedOffsetsAndGmtForOthers() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        assertEquals("gmt+05:30", TimeZoneUtils.getTimeChangeZone());
        assertEquals("gmt+05:30", TimeZoneUtils.getSystemTimeZone());
        // Without daylight saving, both labels agree and the device time is not ahead.
        assertFalse(TimeZoneUtils.isDeviceTimeAhead());
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+00:45"));
        // A 45-minute offset is not among the labelled ones, so it falls back to gmt+00:00.
        assertEquals("gmt+00:00", TimeZoneUtils.getSystemTimeZone());
    }

    @Test
    public void daylightSavingCountsOnlyForTheCurrentOffset() {
        // The raw offset is 0 but getOffset always returns one hour, like a zone in summer time.
        TimeZone.setDefault(new SimpleTimeZone(0, "Summer") {
            @Override
            public int getOffset(long date) {
                return 3600000;
            }
        });
        assertEquals("gmt+01:00", TimeZoneUtils.getTimeChangeZone());
        assertEquals("gmt+00:00", TimeZoneUtils.getSystemTimeZone());
        // The current offset is one hour ahead of the raw offset, which makes the device time
        // count as ahead.
        assertTrue(TimeZoneUtils.isDeviceTimeAhead());
    }
}
