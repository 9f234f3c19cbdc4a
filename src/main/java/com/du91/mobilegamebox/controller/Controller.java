/*
 * Each implementation inflates its own layout and casts the item to its own model type in
 * bindView, so an item must match its controller.
 */
package com.du91.mobilegamebox.controller;

import android.content.Context;
import android.view.View;

/**
 * Builds and binds one list row: createView once per row view, bindView for each item shown in
 * it, unbindView before the view is bound again.
 */
public interface Controller {
    View createView(Context context);

    void bindView(Context context, Object item, View view);

    void unbindView(View view);
}
