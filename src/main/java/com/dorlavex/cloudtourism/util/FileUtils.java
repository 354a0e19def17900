package com.dorlavex.cloudtourism.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers for the calendar results.
 */
public class FileUtils {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The weekday of a "yyyy-MM-dd" date, e.g. "2018-01-01" → "周一"; "" when it is no date.
     */
    public static String time(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
