/*
 * Shortens a download count to a Chinese label, with one decimal once the count is large.
 */
package com.du91.mobilegamebox.notify;

import java.util.Locale;

public final class DownloadCountFormatter {

    /** "856次下载", from ten thousand "1.2万次下载", from a hundred million "3.1亿次下载". */
    public static String format(long count) {
        if (count < 10000) {
            return count + "次下载";
        } else if (count < 100000000) {
            // Locale.US keeps the decimal mark a dot. 12,345 gives 1.2345, printed "1.2万", and
            // 99,999,999 rounds up to "10000.0万".
            return String.format(Locale.US, "%.1f万次下载", count / 10000.0);
        }
        return String.format(Locale.US, "%.1f亿次下载", count / 100000000.0);
    }
}
