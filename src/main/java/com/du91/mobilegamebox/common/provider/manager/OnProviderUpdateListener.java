/*
 * Callback for list screens: rows read from the store arrive through onGiftsReceived, and the
 * other two methods carry refresh and query-change requests.
 */
package com.du91.mobilegamebox.common.provider.manager;

import java.util.List;

/**
 * Receives rows read from the local store (as ContentValues) and the list's refresh requests.
 */
public interface OnProviderUpdateListener {
    void onGiftsReceived(List gifts);

    void refreshData();

    void onQueryChanged(String query);
}
