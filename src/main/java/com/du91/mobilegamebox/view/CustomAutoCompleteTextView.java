/*
 * An EditText that registers itself as a Filter.FilterListener but does nothing with the results,
 * so it never opens a drop-down.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Filter;

public class CustomAutoCompleteTextView extends EditText
    implements Filter.FilterListener {
    /**
     * Passes style 0 straight to the superclass, so unlike the three-argument constructor it does
     * not call setFocusable(true).
     */
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
    }

    public void onFilterComplete(int count) {
    }
}
