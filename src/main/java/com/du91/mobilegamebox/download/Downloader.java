/*
 * Starts a resumable download of url into savePath on a shared pool of five threads and relays the
 * worker's results to a DownloadListener. The listener, URL and save path must be set before
 * start, and cancel only raises a flag that the worker and ProgressRunnable poll. Each notify
 * method calls the listener directly on the main thread; from any other thread it posts a runnable
 * to a main-looper Handler created on first use. So the listener always runs on the main thread.
 */
package com.du91.mobilegamebox.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.du91.mobilegamebox.download.util.FileUtils;
import com.du91.mobilegamebox.download.util.HttpConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class Downloader {

	static HttpClient httpClient;
	private static ExecutorService executor;
	/**
	 * Nothing resets this flag, so a cancelled Downloader stays cancelled; DownloadTask builds a
	 * new one for each start.
	 */
	boolean cancelled = false;
	String savePath;
	String url;

	static {
		// The first client only supplies configured params and a scheme registry. It is replaced
		// by a client with a ThreadSafeClientConnManager, so pool threads can share it.
		httpClient = new DefaultHttpClient();
		HttpParams params = HttpConfig.configure(httpClient);
		final ClientConnectionManager connectionManager = httpClient.getConnectionManager();

		httpClient = new DefaultHttpClient(
				new ThreadSafeClientConnManager(params, connectionManager.getSchemeRegistry()),
				params);

		executor = Executors.newFixedThreadPool(5);
	}

	Handler handler;
	Context context;
	DownloadListener listener;

	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public Downloader(Context context) {
		this.context = context.getApplicationContext();
	}

	public final void cancel() {
		cancelled = true;
	}

	public final void start() {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// we call onPreDownload in main thread for state updating
		if (!isMainThread()) {
			ensureHandler();
			handler.post(new PreDownloadRunnable(this));
		} else {
			listener.onPreDownload();
		}

		// The bytes already saved become the resume offset; a negative value ends with a failure
		// instead.
		long downloaded = FileUtils.getPartialSize(savePath);
		if (downloaded < 0) {
			notifyFailed();
			return;
		}

		executor.execute(new DownloadRunnable(this, downloaded));
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	void notifyProgress(long receivedSize, long fileSize) {
		if (!isMainThread()) {
			ensureHandler();
			handler.post(new ProgressRunnable(this, receivedSize, fileSize));
		} else {
			listener.onProgress(receivedSize, fileSize);
		}
	}

	/**
	 * onPostDownload always follows the outcome callback, in that order, on both paths.
	 */
	void notifyDownloadFinish() {
		if (!isMainThread()) {
			ensureHandler();
			handler.post(new FinishRunnable(this));
		} else {
			listener.onDownloadFinish();
			listener.onPostDownload();
		}
	}

	final void notifyFailed() {
		if (!isMainThread()) {
			ensureHandler();
			handler.post(new FailRunnable(this));
		} else {
			listener.onFail(cancelled);
			listener.onPostDownload();
		}
	}

	final void ensureHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * myLooper is null on threads without a looper, such as the pool workers.
	 */
	static boolean isMainThread() {
		Looper mainLooper = Looper.myLooper();
		return mainLooper != null && mainLooper == Looper.getMainLooper();
	}

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}
}
