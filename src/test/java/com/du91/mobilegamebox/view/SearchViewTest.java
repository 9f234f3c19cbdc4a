/*
 * Tests SearchView placed in a live activity: the debounce of typed text, timed by advancing
 * Robolectric's main looper, and the per-category history that feeds the suggestion adapter.
 */
package com.du91.mobilegamebox.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {
    private SearchView searchView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        searchView = new SearchView(activity, Robolectric.buildAttributeSet().build());
        // The view is built directly rather than inflated, so onFinishInflate is called by hand;
        // setContentView then attaches it to the activity.
        searchView.onFinishInflate();
        activity.setContentView(searchView);
    }

    /** The listener hears only the last text, once typing has paused for 500 ms. */
    @Test
    public void queryWaitsForAPauseInTyping() {
        final List<String> queries = new ArrayList<String>();
        searchView.setSearchListener(new OnQueryListener() {
            @Override
            public void onSearchTextChanged(CharSequence text) {
                queries.add(text.toString());
            }
        });
        searchView.setSearchText("rp");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        searchView.setSearchText("rpg");
        // The 500 ms wait restarts when "rpg" is typed at 300 ms, so at 799 ms nothing has fired
        // and the pending "rp" query has been dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, queries.size());
        // At 800 ms exactly one query, carrying the last text, arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[rpg]", queries.toString());
    }

    /** Suggestions are the saved queries of the current category that contain the typed text. */
    @Test
    public void suggestionsComeFromTheCategoryHistory() throws Exception {
        searchView.setupSuggestions("game");
        searchView.saveSearchHistory(" rpg ");
        searchView.saveSearchHistory("racing");
        searchView.saveSearchHistory("puzzle");
        searchView.setupSuggestions("post");
        searchView.saveSearchHistory("rpg guide");
        // Switching back to "game" makes its saved queries the suggestion source again; "rpg
        // guide" was saved under "post" and so is left out.
        searchView.setupSuggestions("game");

        ListAdapter adapter = searchView.searchText.getAdapter();
        ((SuggestionAdapter) adapter).getFilter().filter("r");
        // The filter works on its own thread and publishes on the main one.
        for (int i = 0; i < 200 && adapter.getCount() == 0; i++) {
            // The loop waits at most 200 rounds of 10 ms, about two seconds, and the assertions
            // then run whatever the count is.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Of the game queries only "rpg" and "racing" contain "r". " rpg " comes back trimmed, and
        // "racing", which was saved later, comes first.
        assertEquals(2, adapter.getCount());
        assertEquals("racing", adapter.getItem(0));
        assertEquals("rpg", adapter.getItem(1));
    }
}
