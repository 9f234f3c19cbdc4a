/*
 * Runnable over the same GifMessageTask that the download step got, so both steps see one context
 * and one service.
 */
package com.du91.mobilegamebox;

/**
 * Second step of the "gifemessage" start, after {@link GifDownloadTask}.
 */
final class GifPreloadTask implements Runnable {
    final GifMessageTask task;

    GifPreloadTask(GifMessageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
