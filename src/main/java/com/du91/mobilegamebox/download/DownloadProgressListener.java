package com.du91.mobilegamebox.download;

/**
 * The state of one task as DownloadTask sends it. onUnavailable is sent when no task exists for
 * the listener's key.
 */
public interface DownloadProgressListener {
    void onQueueing(long current, long total);

    void onDownloading(long current, long total);

    /** paused is true when the user stopped the download. */
    void onFailed(boolean paused);

    void onSuccess();

    void onSilenceInstalling();

    void onInvalid();

    void onUnavailable();
}
