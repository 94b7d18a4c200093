/*
 * Each method formats with a new SimpleDateFormat in the China locale and the device time zone, so
 * no formatter is shared between threads.
 */
package com.belsarel.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch-millisecond times for display.
 */
public final class MyDateUtils {

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private MyDateUtils() {
    }

    /**
     * 2019-01-08 14:30
     */
    public static String getDate(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 2019-01-08 14:30:05
     */
    public static String getLongTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * 毫秒数的字符串 -> 2019-01-08 14:30:05；不是数字时原样返回
     */
    public static String getDate3String(String time) {
        try {
            return getLongTime(Long.parseLong(time.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            // A null input throws NullPointerException at trim and comes back as null.
            return time;
        }
    }

    /**
     * 01月08日(周二) 14:30
     */
    public static String getMWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // For example, a Tuesday gives DAY_OF_WEEK 3, which is index 2, 周二.
        return format("MM月dd日", time) + "(" + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ") "
                + format("HH:mm", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
