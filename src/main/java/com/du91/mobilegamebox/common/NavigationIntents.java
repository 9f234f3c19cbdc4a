/*
 * Static helpers over ConfigStore for saved searches and an image option. Search history is stored
 * per category as one string, newest first, entries joined by newlines, so reading and writing
 * must agree on that format.
 */
package com.du91.mobilegamebox.common;

import com.du91.mobilegamebox.ConfigStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * User settings kept in ConfigStore: search history per category and the deferred image load.
 */
public final class NavigationIntents {
    private static final int MAX_HISTORY = 10;

    /**
     * The query goes first; an equal older entry is dropped, and only the newest ten are kept.
     */
    public static void addSearchHistory(String category, String query) {
        // query must not be null.
        if (query.length() == 0) {
            return;
        }
        List<String> history = getSearchHistory(category);
        // Removing the exact match first moves a repeated query to the front instead of listing it
        // twice.
        history.remove(query);
        history.add(0, query);
        StringBuilder sb = new StringBuilder();
        // Only ten entries are written; e.g. with ten saved and a new query, the oldest falls off.
        for (int i = 0; i < history.size() && i < MAX_HISTORY; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(history.get(i));
        }
        ConfigStore.put("search_history_" + category, sb.toString());
    }

    /** Newest first. */
    public static List<String> getSearchHistory(String category) {
        String saved = (String) ConfigStore.get("search_history_" + category, "");
        List<String> history = new ArrayList<String>();
        if (saved.length() > 0) {
            // An empty string means no history; the result is a new ArrayList, so addSearchHistory
            // may change it.
            history.addAll(Arrays.asList(saved.split("\n")));
        }
        return history;
    }

    /** When set, post images show a placeholder and load on a click. Off unless set. */
    public static boolean isImageLoadDeferred() {
        return (Boolean) ConfigStore.get("image_load_deferred", Boolean.FALSE);
    }
}
