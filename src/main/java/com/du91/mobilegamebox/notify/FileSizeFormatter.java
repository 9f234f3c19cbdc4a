/*
 * Writes a byte count with one decimal, in the largest unit that keeps the value under 1024, up to
 * GB at most.
 */
package com.du91.mobilegamebox.notify;

import java.util.Locale;

public final class FileSizeFormatter {

    /** Bytes as "512B", "3.4KB", "12.5MB" or "1.2GB". */
    public static String format(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // The cap keeps larger sizes in GB, e.g. 2 TB gives "2048.0GB"; 1536 bytes gives 1.5,
        // printed "1.5KB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
