/*
 * Click handler that game rows attach in bindView. All its inputs are fixed at construction, so a
 * row gets a new listener each time it is bound.
 */
package com.du91.mobilegamebox.controller.bean.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.du91.mobilegamebox.common.WebViewActivity;
import com.du91.mobilegamebox.game.GameDetailActivity;

/**
 * Opens a game row by its open type: 1 the page openParam in a web view, any other the game's
 * detail by package name.
 */
public final class ItemOpenListener implements View.OnClickListener {
    private final Context context;
    private final int openType;
    private final String openParam;
    private final String packageName;

    public ItemOpenListener(Context context, int openType, String openParam, String packageName) {
        this.context = context;
        this.openType = openType;
        this.openParam = openParam;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View v) {
        // Only 1 opens the web view. Every other value, including the 0 passed by rows that have
        // no open type, goes to GameDetailActivity.
        if (openType == 1) {
            WebViewActivity.start(context, null, openParam, null);
        } else {
            Intent intent = new Intent(context, GameDetailActivity.class);
            // The package name travels as the extra_pagename extra and may be null if the row had
            // none.
            intent.putExtra("extra_pagename", packageName);
            context.startActivity(intent);
        }
    }
}
