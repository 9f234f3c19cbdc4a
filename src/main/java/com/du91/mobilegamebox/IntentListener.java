/*
 * A plain interface with one method. Implementers get the forwarded Intent itself, with no
 * Context.
 */
package com.du91.mobilegamebox;

import android.content.Intent;

/**
 * Receives the broadcasts a {@link MessageReceiver} forwards.
 */
public interface IntentListener {
    void onReceive(Intent intent);
}
