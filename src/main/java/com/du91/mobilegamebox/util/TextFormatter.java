/*
 * Joins two integers around the app's slash string resource, so 3 and 10 give 3, then the slash
 * string, then 10.
 */
package com.du91.mobilegamebox.util;

import android.content.Context;

import com.du91.mobilegamebox.R;

public final class TextFormatter {

    /** "current/total", with the app's slash string between. */
    public static CharSequence formatProgress(Context context, int current, int total) {
        return current + context.getString(R.string.special_slash) + total;
    }
}
