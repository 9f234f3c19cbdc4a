/*
 * Passes the notification's route bundle straight to ActivityRouter with the receiver's context.
 * getBundleExtra gives null when the intent has no "bundle" extra, and that null is passed on as
 * it is.
 */
package com.du91.mobilegamebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the screen of a tapped notification: its intent carries the route bundle under "bundle".
 */
public class NavigationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityRouter.navigate(context, intent.getBundleExtra("bundle"));
    }
}
