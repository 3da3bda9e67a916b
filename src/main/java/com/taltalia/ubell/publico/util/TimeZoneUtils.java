/*
 * Turns the device's UTC offset into lowercase labels of the form "gmt+hh:mm" and compares two
 * offset sources. getTimeChangeZone uses TimeUtil's offset in seconds and getSystemTimeZone uses
 * the default calendar zone's raw offset in milliseconds. Both convert to whole minutes and map
 * them through formatGmtOffset. isDeviceTimeAhead compares those same two sources in seconds.
 */
package com.taltalia.ubell.publico.util;

import com.taltalia.common.util.Logger;
import com.taltalia.common.util.TimeUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneUtils {

    /**
     * Labels in the same "gmt±hh:mm" form that formatGmtOffset produces, positive offsets first
     * and then negative ones, 33 entries in all.
     */
    public static String[] zoneNames = {
            "gmt+00:00",
            "gmt+01:00",
            "gmt+02:00",
            "gmt+03:00",
            "gmt+03:30",
            "gmt+04:00",
            "gmt+04:30",
            "gmt+05:00",
            "gmt+05:30",
            "gmt+05:45",
            "gmt+06:00",
            "gmt+06:30",
            "gmt+07:00",
            "gmt+08:00",
            "gmt+09:00",
            "gmt+09:30",
            "gmt+10:00",
            "gmt+11:00",
            "gmt+12:00",
            "gmt+13:00",
            "gmt-01:00",
            "gmt-02:00",
            "gmt-03:00",
            "gmt-03:30",
            "gmt-04:00",
            "gmt-05:00",
            "gmt-06:00",
            "gmt-07:00",
            "gmt-08:00",
            "gmt-09:00",
            "gmt-10:00",
            "gmt-11:00",
            "gmt-12:00"
    };

    public static String getTimeChangeZone() {
        // Integer division truncates to whole minutes; e.g. 19800 seconds gives 330, which maps to
        // "gmt+05:30".
        int timeChange = TimeUtil.getZoneOffsetSeconds() / 60;
        Logger.log("timeChange = " + timeChange);
        return formatGmtOffset(timeChange);
    }

    public static String getSystemTimeZone() {
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        // getRawOffset is in milliseconds and leaves out daylight saving; e.g. 3600000 gives 60
        // and so "gmt+01:00".
        int SystemTimeZone = timeZone.getRawOffset() / 1000 / 60;
        return formatGmtOffset(SystemTimeZone);
    }

    public static boolean isDeviceTimeAhead() {
        int current = TimeUtil.getZoneOffsetSeconds();
        // Converted to seconds so it matches the unit of getZoneOffsetSeconds.
        int system = TimeZone.getDefault().getRawOffset() / 1000;
        Logger.log("current = " + current + "  system = " + system);

        // True only when TimeUtil's offset is strictly greater; e.g. current 7200 and system 3600
        // give true, and equal offsets give false.
        return (current - system) > 0;
    }

    /**
     * Takes an offset in minutes east of UTC and returns the matching label.
     */
    private static String formatGmtOffset(int offset) {
        String timeZone;
        switch (offset) {
            case -720:
                timeZone = "gmt-12:00";
                break;
            case -660:
                timeZone = "gmt-11:00";
                break;
            case -600:
                timeZone = "gmt-10:00";
                break;
            case -540:
                timeZone = "gmt-09:00";
                break;
            case -480:
                timeZone = "gmt-08:00";
                break;
            case -420:
                timeZone = "gmt-07:00";
                break;
            case -360:
                timeZone = "gmt-06:00";
                break;
            case -300:
                timeZone = "gmt-05:00";
                break;
            case -240:
                timeZone = "gmt-04:00";
                break;
            case -210:
                timeZone = "gmt-03:30";
                break;
            case -180:
                timeZone = "gmt-03:00";
                break;
            case -120:
                timeZone = "gmt-02:00";
                break;
            case -60:
                timeZone = "gmt-01:00";
                break;
            case 60:
                timeZone = "gmt+01:00";
                break;
            case 120:
                timeZone = "gmt+02:00";
                break;
            case 180:
                timeZone = "gmt+03:00";
                break;
            case 210:
                timeZone = "gmt+03:30";
                break;
            case 240:
                timeZone = "gmt+04:00";
                break;
            case 270:
                timeZone = "gmt+04:30";
                break;
            case 300:
                timeZone = "gmt+05:00";
                break;
            case 330:
                timeZone = "gmt+05:30";
                break;
            case 345:
                timeZone = "gmt+05:45";
                break;
            case 360:
                timeZone = "gmt+06:00";
                break;
            case 390:
                timeZone = "gmt+06:30";
                break;
            case 420:
                timeZone = "gmt+07:00";
                break;
            case 480:
                timeZone = "gmt+08:00";
                break;
            case 540:
                timeZone = "gmt+09:00";
                break;
            case 570:
                timeZone = "gmt+09:30";
                break;
            case 600:
                timeZone = "gmt+10:00";
                break;
            case 630:
                timeZone = "gmt+10:30";
                break;
            case 660:
                timeZone = "gmt+11:00";
                break;
            case 720:
                timeZone = "gmt+12:00";
                break;
            case 780:
                timeZone = "gmt+13:00";
                break;
            // Zero and any offset without a case, such as -570 or 840, return "gmt+00:00", so an
            // unlisted zone cannot be told apart from UTC.
            default:
                timeZone = "gmt+00:00";
                break;
        }
        return timeZone;
    }

}
