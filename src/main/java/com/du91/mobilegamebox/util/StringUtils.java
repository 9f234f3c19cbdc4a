/*
 * Text helpers: formatText uses isEmpty to return an empty sequence for a null or empty text, and
 * parses every other text as HTML.
 */
package com.du91.mobilegamebox.util;

import android.text.Html;

public final class StringUtils {

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Server texts carry HTML markup; a null text gives "".
     */
    public static CharSequence formatText(String text) {
        return isEmpty(text) ? "" : Html.fromHtml(text);
    }
}
