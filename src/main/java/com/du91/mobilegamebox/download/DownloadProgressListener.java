package com.du91.mobilegamebox.download;

/**
 * onUnavailable is sent when no task exists for the listener's key.
 */
public interface DownloadProgressListener {
    void onStop();

    void onStart();

    void onComplete(boolean success);

    void onProgress(long current, long total);

    void onUnavailable();

    void onSpeedChanged(long current, long total);
}
