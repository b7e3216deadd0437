package com.telnotix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens and the server use them: "yyyy-MM-dd" days and "yyyy-MM-dd HH:mm:ss" times.
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(date);
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime() {
        return getCurrentDate(TIME);
    }

    /**
     * 1 when first is later than second, -1 when earlier, 0 when equal or unreadable.
     */
    public static int compareDate(String first, String second, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return Integer.signum(format.parse(first).compareTo(format.parse(second)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * From today plus startOffset days to today plus endOffset days, as {start, end}.
     */
    public static String[] getDayRange(int startOffset, int endOffset) {
        return new String[]{day(startOffset), day(endOffset)};
    }

    /** The seven days before today. */
    public static String[] getLastWeekRange() {
        return getDayRange(-7, -1);
    }

    /** From the first of this month to today. */
    public static String[] getMonthRange() {
        Calendar calendar = Calendar.getInstance();
        return getDayRange(1 - calendar.get(Calendar.DAY_OF_MONTH), 0);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The hours (part 1), minutes of the hour (2) or seconds of the minute (3) from from to to,
     * both "yyyy-MM-dd HH:mm:ss"; "0" when either can't be read.
     */
    public static String getElapsedPart(String from, String to, int part) {
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.CHINA);
        long seconds;
        try {
            seconds = Math.max(0, (format.parse(to).getTime() - format.parse(from).getTime()) / 1000);
        } catch (Exception e) {
            return "0";
        }
        if (part == 1) {
            return String.valueOf(seconds / 3600);
        } else if (part == 2) {
            return String.valueOf(seconds % 3600 / 60);
        }
        return String.valueOf(seconds % 60);
    }

    /** The time one second after time, both "yyyy-MM-dd HH:mm:ss". */
    public static String advanceTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.CHINA);
        try {
            return format.format(new Date(format.parse(time).getTime() + 1000));
        } catch (ParseException e) {
            return time;
        }
    }
}
