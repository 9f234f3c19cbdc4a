/*
 * Builds a plain-text ACTION_SEND intent with the title as subject and the content as body, and
 * wraps it in the system chooser, which the given activity starts; the chooser heading is the same
 * title.
 */
package com.du91.mobilegamebox.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text through the system share sheet (there is no share SDK).
 */
public final class ShareUtils {

    /**
     * type tells what is shared (3 gift, 4 thread); the system sheet needs no more than the text.
     */
    public static void share(Activity activity, String title, String content, int type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
