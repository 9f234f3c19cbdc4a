/*
 * Any incoming message makes it ask RemindDataManager to run its query with the string "180" for
 * the fragment, using the fragment's activity as context; the message contents are ignored.
 */
package com.du91.mobilegamebox.menu;

import android.os.Handler;
import android.os.Message;

import com.du91.mobilegamebox.common.provider.data.RemindDataManager;

final class MyRemindTestHandler extends Handler {
    final MyRemindTestFragment fragment;

    MyRemindTestHandler(MyRemindTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        RemindDataManager.getInstance().query(fragment.getActivity(),
                                              "180",
                                              fragment);
    }
}
