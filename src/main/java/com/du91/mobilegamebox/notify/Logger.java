/*
 * Static wrappers over android.util.Log. error and info use the caller's tag, while log writes at
 * debug level under the fixed TAG.
 */
package com.du91.mobilegamebox.notify;

import android.util.Log;

/**
 * The app's log. A null message (an exception without one) is written as "null".
 */
public final class Logger {
    private static final String TAG = "mobilegamebox";

    public static void error(String tag, String message) {
        // String.valueOf makes sure Log is never handed a null text.
        Log.e(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
