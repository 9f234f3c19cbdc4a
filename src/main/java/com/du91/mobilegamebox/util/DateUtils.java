/*
 * Date text helpers: a fixed yyyy-MM-dd day format, and millisecond times handed to TimeFormatter.
 */
package com.du91.mobilegamebox.util;

import com.du91.mobilegamebox.notify.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /** A day, e.g. "2014-05-01". */
    public static String format(Date date) {
        // A new formatter on each call, so calls share no formatter state.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Date and time of a millisecond value. */
    public static String formatTime(long time) {
        return TimeFormatter.format(time);
    }
}
