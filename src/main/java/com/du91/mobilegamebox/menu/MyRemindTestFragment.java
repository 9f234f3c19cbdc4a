/*
 * Test-server reminder page: the shared list logic with type "180", wired to its own handler,
 * query handler and update thread classes. Each factory method passes this fragment to its object.
 */
package com.du91.mobilegamebox.menu;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Reminders of the test-server calendar ("180").
 */
public class MyRemindTestFragment extends MyRemindFragment {

    @Override
    protected String getType() {
        return "180";
    }

    @Override
    protected Handler createRefreshHandler() {
        // Called once per onCreateView by the base class.
        return new MyRemindTestHandler(this);
    }

    @Override
    protected AsyncQueryHandler createQueryHandler(ContentResolver resolver) {
        return new MyRemindTestQueryHandler(this, resolver);
    }

    @Override
    protected Thread createUpdateThread(ArrayList items) {
        // A new thread object per server response, built on the returned items.
        return new MyRemindTestUpdateThread(this, items);
    }
}
