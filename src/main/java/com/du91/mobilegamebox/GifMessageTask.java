/*
 * Holds the Context and the RemindService in final fields. GifDownloadTask and GifPreloadTask both
 * take one instance, so the two steps work on the same state.
 */
package com.du91.mobilegamebox;

import android.content.Context;

/**
 * The state the "gifemessage" start shares between its download and preload steps. No caller
 * starts that branch with any GIF to fetch, so the steps have nothing to do yet.
 */
final class GifMessageTask {
    final Context context;
    final RemindService service;

    GifMessageTask(Context context, RemindService service) {
        this.context = context;
        this.service = service;
    }
}
