package com.quavorix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting (local time zone). Times are milliseconds since the epoch.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeDetail(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String getTime(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * The year and month of the time, "yyyy-MM".
     */
    public static String getYearMonth(long time) {
        return format("yyyy-MM", time);
    }

    /**
     * The current year and month, "yyyy-MM".
     */
    public static String getCurrentYearMonth() {
        return getYearMonth(System.currentTimeMillis());
    }

    /**
     * The month of the time as a number, "1" to "12".
     */
    public static String getMonth(long time) {
        return format("M", time);
    }

    /**
     * The current month as a number, "1" to "12".
     */
    public static String getCurrentMonth() {
        return getMonth(System.currentTimeMillis());
    }
}
