/*
 * Turns epoch milliseconds into date text in the device's time zone; the examples hold for a zone
 * at UTC+8.
 */
package com.dorlavex.cloudtourism.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the epoch milliseconds that the server sends.
 */
public class DateUtils {

    /**
     * "1514736000000" → "2018-01-01".
     */
    public static String toDate(String millis) {
        // Long.parseLong throws NumberFormatException on null, empty or non-digit text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * 1514736000000 → "2018-01-01 00:00".
     */
    public static String times(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
