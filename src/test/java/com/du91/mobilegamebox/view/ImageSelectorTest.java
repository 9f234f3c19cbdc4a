/*
 * Drives one ImageSelector, built by its constructor in a plain Robolectric activity, from empty
 * to full, then through a refused add, a removal and a clear. At each step it checks the add
 * button, the hint text and the order of listener events together.
 */
package com.du91.mobilegamebox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {

    /**
     * Five images at most: the sixth is refused and the add button goes; removing one frees a
     * place, clearing frees them all.
     */
    @Test
    public void holdsAtMostFiveImages() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelector selector = new ImageSelector(activity, Robolectric.buildAttributeSet().build());
        // The view is constructed rather than inflated, so onFinishInflate is called by hand
        // before any image is added.
        selector.onFinishInflate();
        final List<String> events = new ArrayList<String>();
        selector.addListener(new ImagePickListener() {
            @Override
            public void onCountChanged(int count) {
                events.add("count " + count);
            }

            @Override
            public void onImageAdded(Uri uri) {
                events.add("added");
            }

            @Override
            public void onImageRemoved(Uri uri) {
                events.add("removed");
            }
        });
        List<Uri> images = new ArrayList<Uri>();
        // Six distinct temp files in the cache dir give six different file Uris, one more than the
        // limit.
        for (int i = 0; i < 6; i++) {
            images.add(Uri.fromFile(File.createTempFile("img", ".jpg", activity.getCacheDir())));
        }
        for (int i = 0; i < 5; i++) {
            assertTrue(selector.addImage(images.get(i)));
        }
        assertTrue(selector.isFull());
        assertFalse(selector.addImage(images.get(5)));
        assertEquals(5, ImageSelector.getSelectedCount());
        assertEquals(View.GONE, selector.findViewById(com.du91.mobilegamebox.R.id.add_image).getVisibility());

        selector.removeImage(images.get(0));
        // removeImage must also delete the file behind the Uri for this check to pass.
        assertFalse(new File(images.get(0).getPath()).exists());
        assertEquals(View.VISIBLE, selector.findViewById(com.du91.mobilegamebox.R.id.add_image).getVisibility());
        // Each accepted add logs "count n" then "added", so the five adds fill indices 0 to 9, and
        // 8-9 belong to the fifth add. The refused sixth add must log nothing, and the removal
        // must log "count 4" before "removed" at 10-11.
        assertEquals("[count 5, added, count 4, removed]", events.subList(8, 12).toString());
        // The removal freed a place, so the image refused earlier now fits.
        assertTrue(selector.addImage(images.get(5)));
        selector.clearAll();
        assertEquals(0, ImageSelector.getSelectedCount());
        assertEquals(View.VISIBLE, selector.findViewById(com.du91.mobilegamebox.R.id.add_image).getVisibility());
        // The hint is formatted with the selected count and the limit, here 0 and 5.
        assertEquals(activity.getString(com.du91.mobilegamebox.R.string.image_selected_hint, 0, 5),
                ((TextView) selector.findViewById(com.du91.mobilegamebox.R.id.selected_hint)).getText().toString());
    }
}
