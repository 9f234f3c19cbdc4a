/*
 * Any message, whatever its what value or contents, makes it ask GiftOrderDataManager to run its
 * query for the fragment, with the fragment's activity as context.
 */
package com.du91.mobilegamebox.menu;

import android.os.Handler;
import android.os.Message;

import com.du91.mobilegamebox.common.provider.data.GiftOrderDataManager;

final class MyGiftOrderHandler extends Handler {
    final MyGiftOrderFragment fragment;

    MyGiftOrderHandler(MyGiftOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        GiftOrderDataManager.getInstance().query(fragment.getActivity(), fragment);
    }
}
