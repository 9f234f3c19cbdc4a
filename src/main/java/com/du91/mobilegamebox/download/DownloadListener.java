/*
 * Callbacks a Downloader always delivers on the main thread as one download proceeds.
 */
package com.du91.mobilegamebox.download;

interface DownloadListener {
	void onProgress(long received, long total);
	void onPreDownload();
	void onFail(boolean cancel);
	void onDownloadFinish();
	void onPostDownload();
}
