package com.misavik.getitdone.Database;

import java.util.Calendar;

/**
 * Stores a Calendar as its epoch millis. A null on either side stays null.
 */
public class CalanderTypeConverter {

    public static Long toLong(Calendar calendar) {
        if (calendar == null)
            return null;
        return calendar.getTimeInMillis();
    }

    public static Calendar toCalendar(Long millis) {
        if (millis == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
