/*
 * Tests `ChatBarView` inflated from `view_chat_bar` inside a bare activity. The test checks the
 * bar's background colour, opens the smiley panel through the "more" button and finds a smiley
 * page in its pager. It then inserts a smiley code at the cursor and uses the page's last cell,
 * the delete key, to remove a whole code and then a single character.
 */
package com.du91.mobilegamebox.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.du91.mobilegamebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatBarViewTest {

    /**
     * The bar keeps its layout's background. A smiley puts its code in the text; the delete key
     * takes a whole code, else one character.
     */
    @Test
    public void smileyPanelWritesAndDeletesWholeCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated with no parent, then set as the content view, so its layout attributes apply
        // only once it is attached.
        ChatBarView bar = (ChatBarView) LayoutInflater.from(activity).inflate(R.layout.view_chat_bar, null);
        activity.setContentView(bar);
        // The bar's background must be a plain colour equal to `views_panel_bg`.
        assertEquals(activity.getResources().getColor(R.color.views_panel_bg),
                ((ColorDrawable) bar.getBackground()).getColor());
        EditText input = (EditText) bar.findViewById(R.id.et_chat_msg);

        bar.findViewById(R.id.btn_chat_more).performClick();
        // The main looper is advanced 100 ms after each panel action so that delayed work from the
        // click runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        bar.findViewById(R.id.btn_chat_addSmiley).performClick();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.smileyPanel).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ViewGroup pager = (ViewGroup) bar.findViewById(R.id.vp_contains);
        GridView page = null;
        // Takes the last `GridView` among the pager's children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GridView) {
                page = (GridView) pager.getChildAt(i);
            }
        }
        input.setText("hi");
        // The cursor sits at the end of "hi", so the smiley code is inserted there. Item 2 writes
        // "{03}".
        input.setSelection(2);
        page.performItemClick(null, 2, 2);
        assertEquals("hi{03}", input.getText().toString());

        // The delete key is the grid's last item.
        int delete = page.getAdapter().getCount() - 1;
        page.performItemClick(null, delete, delete);
        // With the cursor right after "{03}", one delete removes all four characters of the code;
        // the next one removes only the "i".
        assertEquals("hi", input.getText().toString());
        page.performItemClick(null, delete, delete);
        assertEquals("h", input.getText().toString());
    }
}
