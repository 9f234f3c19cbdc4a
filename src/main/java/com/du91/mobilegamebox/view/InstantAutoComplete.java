/*
 * An AutoCompleteTextView whose drop-down works at any text length, even empty, and opens every
 * time a touch is released.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

public class InstantAutoComplete extends AutoCompleteTextView {
    public InstantAutoComplete(Context context) {
        super(context);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean enoughToFilter() {
        // Always true, so filtering needs no minimum number of characters.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Refilter with the current text and show the dropdown on release
            performFiltering(getText(), 0);
            showDropDown();
        }

        // The superclass still handles every event, including the release, so focus and cursor
        // placement work as usual.
        return super.onTouchEvent(event);
    }
}
