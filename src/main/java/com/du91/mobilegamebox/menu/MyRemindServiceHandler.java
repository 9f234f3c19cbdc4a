/*
 * Any incoming message makes it ask RemindDataManager to run its query with the string "199" for
 * the fragment, using the fragment's activity as context; the message itself is never read.
 */
package com.du91.mobilegamebox.menu;

import android.os.Handler;
import android.os.Message;

import com.du91.mobilegamebox.common.provider.data.RemindDataManager;

final class MyRemindServiceHandler extends Handler {
    final MyRemindServiceFragment fragment;

    MyRemindServiceHandler(MyRemindServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        RemindDataManager.getInstance().query(fragment.getActivity(),
                                              "199",
                                              fragment);
    }
}
