package com.vellatec.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times. Times in milliseconds are formatted by the pattern the caller
 * gives; getTime and getTime_year take unix seconds, as the server sends them.
 */
public class TimeUtil {

    /**
     * A time in milliseconds, formatted by pattern (e.g. "yyyy-MM-dd HH:mm:ss").
     */
    public static String longToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * A time in milliseconds, formatted by pattern (e.g. "yyyy-MM-dd HH:mm").
     */
    public static String getFormatTime(long time, String pattern) {
        return longToString(time, pattern);
    }

    /**
     * A time in unix seconds as date and minute: "2024-01-31 15:45".
     */
    public static String getTime(long seconds) {
        return longToString(seconds * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * A time in unix seconds as a date with its year: "2024-01-31".
     */
    public static String getTime_year(long seconds) {
        return longToString(seconds * 1000, "yyyy-MM-dd");
    }
}
