/*
 * Handles the finished asynchronous query for the remind-test fragment: each kfid in the cursor
 * becomes a string id, and the full list goes to GameRemindLoader, which loads into the fragment.
 * No ids means the fragment's empty view is shown instead. Only token 0 is acted on; any other
 * token is logged.
 */
package com.du91.mobilegamebox.menu;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.du91.mobilegamebox.abs.FragmentHelper;
import com.du91.mobilegamebox.game.data.GameRemindLoader;
import com.du91.mobilegamebox.notify.Logger;

import java.util.ArrayList;

final class MyRemindTestQueryHandler extends AsyncQueryHandler {
    final MyRemindTestFragment fragment;

    public MyRemindTestQueryHandler(MyRemindTestFragment fragment, ContentResolver cr) {
        super(cr);
        this.fragment = fragment;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);

        switch (token) {
            case 0: {
                ArrayList kfids = new ArrayList();
                try {
                    // No limit applies here, so a cursor of 30 rows yields 30 ids.
                    while (cursor != null && cursor.moveToNext()) {
                        kfids.add(String.valueOf(
                                cursor.getLong(cursor.getColumnIndex("kfid"))));
                    }
                } catch (Exception e) {
                    // On a read failure the error is logged and any ids gathered before it are
                    // still loaded.
                    Logger.error("MyRemindTestFragment", "QUERY_KFIDS error");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                if (kfids.size() > 0) {
                    GameRemindLoader.forIds(kfids).load(fragment);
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
