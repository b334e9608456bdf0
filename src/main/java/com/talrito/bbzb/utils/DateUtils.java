package com.talrito.bbzb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Today as "yyyy-MM-dd". */
    public static String getTodayDateTimeYYYY() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** The current hour, "HH". */
    public static String getCurrentTime_HH() {
        return new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
    }

    /**
     * Seconds left from now until the given "yyyy-MM-dd HH:mm:ss" time (negative once passed),
     * as a String; "0" when the text does not parse.
     */
    public static String secondsUntil(String time) {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
            return String.valueOf((end - System.currentTimeMillis()) / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }
}
