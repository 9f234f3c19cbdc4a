/*
 * Wraps the shared GifMessageTask so the download step can be queued as a Runnable. GifPreloadTask
 * gets the same task object.
 */
package com.du91.mobilegamebox;

/**
 * First step of the "gifemessage" start: runs on RemindService's single executor thread.
 */
final class GifDownloadTask implements Runnable {
    final GifMessageTask task;

    GifDownloadTask(GifMessageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
