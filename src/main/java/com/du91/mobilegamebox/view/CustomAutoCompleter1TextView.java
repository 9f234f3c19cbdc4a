/*
 * An EditText that runs its own autocomplete drop-down in a PopupWindow fed by a Filter. Every
 * text change goes through doFilter. Once the text meets the threshold, doFilter filters it;
 * otherwise it dismisses the popup (unless alwaysShow is set) and clears the filter. Results come
 * back asynchronously to onFilterComplete, which opens or dismisses the popup. Clicks reach a
 * private ClickHandler that runs the caller's listener first and then tries to open the drop-down.
 * popupWindow is read without null checks on these paths, so it must be assigned before the user
 * types or taps.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.PopupWindow;

public class CustomAutoCompleter1TextView extends EditText
    implements Filter.FilterListener {
    public CustomAutoCompleter1TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAutoCompleter1TextView(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);

        int inputType = getInputType();
        // Only text-class inputs get the auto-complete flag, which tells the input method that
        // completions come from the app; number, phone and other classes keep their input type
        // unchanged.
        if ((inputType & EditorInfo.TYPE_MASK_CLASS) == EditorInfo.TYPE_CLASS_TEXT) {
            inputType |= EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE;
            setRawInputType(inputType);
        }

        setFocusable(true);
        // Registered in the constructor so doFilter runs after every edit from the start.
        addTextChangedListener(new TextChangeWatcher());
        clickHandler = new ClickHandler();

        // super is needed here, because the overridden setOnClickListener only stores its argument
        // in clickHandler.listener and would never register clickHandler with the view.
        super.setOnClickListener(clickHandler);
    }

    /**
     * && binds tighter than ||, so the drop-down opens when alwaysShow is true, or when a filter
     * is set and the text is long enough. INPUT_METHOD_NEEDED lets the soft keyboard keep working
     * while the drop-down is open.
     */
    static void showDropDownOnClick(CustomAutoCompleter1TextView view) {
        view.setFocusable(true);
        view.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        if (view.alwaysShow || view.filter != null && view.hasEnoughText()) {
            view.showDropDown();
        }
    }

    final void showDropDown() {
        popupWindow.showAsDropDown(this);
    }

    /**
     * Compares the whole text length with threshold using >=, so a length equal to threshold
     * already counts as enough.
     */
    final boolean hasEnoughText() {
        return getText().length() >= threshold;
    }

    /**
     * Records whether the popup is open, unless filtering is suspended; doFilter uses this record
     * to notice a popup that was open and has since closed.
     */
    final void updatePopupState() {
        if (!filterSuspended) {
            wasPopupShowing = popupWindow.isShowing();
        }
    }

    final void doFilter() {
        // Skips filtering while suspended, and also when the popup was recorded as open but is now
        // closed, so a dismissed drop-down is not reopened by the next edit.
        if (filterSuspended || (wasPopupShowing && !popupWindow.isShowing())) {
            return;
        }

        if (hasEnoughText()) {
            if (filter != null) {
                // Re-arms the flag before filtering, because onFilterComplete opens the drop-down
                // only while it is true; passing this as listener routes the results there.
                shouldShowPopup = true;
                Editable text = getText();
                filter.filter(text, this);
            }
        } else {
            if (!alwaysShow) {
                popupWindow.dismiss();
            }

            if (filter != null) {
                // Runs the filter on null with no listener, so onFilterComplete is not called for
                // this pass.
                filter.filter(null);
            }
        }
    }

    PopupWindow popupWindow;
    Filter filter;
    boolean alwaysShow = true;
    private int threshold; // 最小字符数量

    private boolean wasPopupShowing;

    private boolean filterSuspended; // 是否挂起刷新

    private int lastFilterLength = 0;

    private boolean shouldShowPopup = true;

    /**
     * Does nothing while the window is GONE. The drop-down opens only when results exist or
     * alwaysShow is set, the text is long enough, both view and window have focus, and
     * shouldShowPopup is still true. If the count/alwaysShow test or the length test fails and
     * alwaysShow is false, an open popup is dismissed and the flag is re-armed; for example, zero
     * results with alwaysShow false close it.
     */
    public void onFilterComplete(int count) {
        if (getWindowVisibility() == View.GONE) {
            return;
        }

        final boolean enoughToFilter = hasEnoughText();

        if ((count > 0 || alwaysShow) && enoughToFilter) {
            if (hasFocus() && hasWindowFocus() && shouldShowPopup) {
                showDropDown();
            }
        } else if (!alwaysShow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            shouldShowPopup = true;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    private class TextChangeWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        }

        public void afterTextChanged(Editable s) {
            // While filtering is suspended, edits neither filter nor touch shouldShowPopup.
            if (filterSuspended) {
                return;
            }

            doFilter();

            // Cleared only below the threshold, where no filtering was started. Above it the
            // results come later and must still find the flag set to open the drop-down.
            if (!hasEnoughText()) {
                shouldShowPopup = false;
            }
        }
    }

    private ClickHandler clickHandler;

    /**
     * Wraps the caller's click listener, so every click also gets a chance to open the drop-down
     * after that listener runs.
     */
    private class ClickHandler implements OnClickListener {
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(v);
            }
            showDropDownOnClick(CustomAutoCompleter1TextView.this);
        }

        public OnClickListener listener;
    }

    /**
     * Stores the listener in clickHandler instead of replacing it on the view, so the drop-down
     * check keeps running; the stored listener runs before that check.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        clickHandler.listener = onClickListener;
    }
}
