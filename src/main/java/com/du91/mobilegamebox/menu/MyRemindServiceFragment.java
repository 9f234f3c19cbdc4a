/*
 * Service reminder page: the shared list logic with type "199" and the handler, query handler and
 * update thread classes built for this fragment. Each factory method passes this fragment to its
 * object.
 */
package com.du91.mobilegamebox.menu;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Reminders of the service calendar ("199").
 */
public class MyRemindServiceFragment extends MyRemindFragment {

    @Override
    protected String getType() {
        return "199";
    }

    @Override
    protected Handler createRefreshHandler() {
        // Called once per onCreateView by the base class.
        return new MyRemindServiceHandler(this);
    }

    @Override
    protected AsyncQueryHandler createQueryHandler(ContentResolver resolver) {
        return new MyRemindServiceQueryHandler(this, resolver);
    }

    @Override
    protected Thread createUpdateThread(ArrayList items) {
        // A new thread object per server response, built on the returned items.
        return new MyRemindServiceUpdateThread(this, items);
    }
}
