/*
 * Soft keyboard helpers: one shared focus listener drives the keyboard for a set of fields, or a
 * single field is focused and its window set to show the keyboard.
 */
package com.du91.mobilegamebox.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    /**
     * The soft keyboard opens when one of the fields gains focus and closes when it loses it.
     */
    public static void bindEditTexts(Context context, EditText... editTexts) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // One listener object serves all the fields; it acts on whichever view's focus changed.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // Hiding uses the window token of the field losing focus, and flag 0 hides the
                    // keyboard however it was opened.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        };
        for (EditText editText : editTexts) {
            // This replaces any focus listener the field already had.
            editText.setOnFocusChangeListener(listener);
        }
    }

    /**
     * Focuses the field and lets the window open the keyboard as the screen shows.
     */
    public static void showSoftInput(Activity activity, EditText editText) {
        editText.requestFocus();
        // The mode is set on the whole window, not just this field, and stays for later keyboard
        // decisions on that window.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
