/*
 * Receives the result of an asynchronous content query, turns the fid column into at most 20 id
 * strings and hands them to GiftOrderLoader to load into the fragment. When no ids are read, the
 * fragment's empty view is shown instead. Only token 0 is handled; any other token is just logged.
 * A non-null cursor is closed in the finally block whether reading succeeds or fails.
 */
package com.du91.mobilegamebox.menu;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.du91.mobilegamebox.abs.FragmentHelper;
import com.du91.mobilegamebox.gift.data.GiftOrderLoader;
import com.du91.mobilegamebox.notify.Logger;

import java.util.ArrayList;

final class MyGiftOrderQueryHandler extends AsyncQueryHandler {
    final MyGiftOrderFragment fragment;

    public MyGiftOrderQueryHandler(MyGiftOrderFragment fragment, ContentResolver cr) {
        super(cr);
        this.fragment = fragment;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);

        switch (token) {
            case 0: {
                ArrayList fids = new ArrayList();
                // The counter is tested after moveToNext, so with 25 rows the loop reads rows 1 to
                // 20, moves onto row 21 and stops with count at 21.
                int count = 0;
                try {
                    // collect at most 20 gift ids
                    while (cursor != null && cursor.moveToNext() &&
                           count++ < 20) {
                        fids.add(String.valueOf(
                                cursor.getLong(cursor.getColumnIndex("fid"))));
                    }
                } catch (Exception e) {
                    // Ids read before a failure are kept and still passed to the loader.
                    Logger.error("MyRemindTestFragment", "QUERY_KFIDS error");
                } finally {
                    if (cursor != null) cursor.close();
                }

                if (fids.size() > 0) {
                    GiftOrderLoader.forIds(fids).load(fragment);
                } else {
                    FragmentHelper.showEmpty(fragment.getActivity(), fragment.emptyView);
                }

                break;
            }

            default:
                Logger.error("MyRemindTestFragment", "Illegal query token");
        }
    }
}
