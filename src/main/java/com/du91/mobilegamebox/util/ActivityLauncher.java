/*
 * Builds an explicit intent for the class, copies each pair as a string extra under its name, and
 * starts it from the given context. No pairs starts the screen with no extras; a later pair with a
 * repeated name overwrites the earlier one.
 */
package com.du91.mobilegamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.apache.http.NameValuePair;

/**
 * Starts an activity with each name/value pair as a string extra.
 */
public final class ActivityLauncher {

    public static void start(Context context, Class<?> cls, NameValuePair... params) {
        Intent intent = new Intent(context, cls);
        for (NameValuePair param : params) {
            intent.putExtra(param.getName(), param.getValue());
        }
        // A context that is not an activity has no task to start the screen in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
