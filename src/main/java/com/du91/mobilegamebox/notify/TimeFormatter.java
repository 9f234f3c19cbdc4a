/*
 * Formats and parses millisecond times with SimpleDateFormat, in the China locale and the device's
 * default time zone. It also turns texts made by format() into relative Chinese labels.
 */
package com.du91.mobilegamebox.notify;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond times for display.
 */
public final class TimeFormatter {
    private static final String FULL = "yyyy-MM-dd HH:mm";

    /** e.g. "2014-05-01 08:30" */
    public static String format(long time) {
        // A new SimpleDateFormat is made on each call, since one instance must not be shared
        // between threads.
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date(time));
    }

    /** The millisecond time of a text in format()'s form. */
    public static long parse(String text) {
        // Precondition: text must match FULL, because read gives null for anything else.
        return read(text).getTime();
    }

    /** A text in format()'s form as a date; null for any other text. */
    private static Date read(String text) {
        // The ParsePosition form returns null on failure instead of throwing, and ignores any text
        // after the match. The formatter is lenient, so a month 13 rolls into the next year.
        return new SimpleDateFormat(FULL, Locale.CHINA).parse(text, new ParsePosition(0));
    }

    /** e.g. "05-01 08:30" */
    public static String formatTime(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** e.g. "2014-05-01" */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * Turns a time made by format() into how long ago it was: "刚刚", "5分钟前", "3小时前", "2天前";
     * a week or more shows the day. A text format() did not make (such as "") comes back unchanged.
     */
    public static String toTimeline(String text) {
        Date date = read(text);
        if (date == null) {
            return text;
        }
        // Whole minutes, truncated. A time in the future gives zero or a negative count, and so
        // "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // 90 minutes gives "1小时前" and 2000 minutes gives "1天前". From 10080 minutes on, only
            // the date shows.
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return formatDate(date.getTime());
    }
}
