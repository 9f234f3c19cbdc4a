/*
 * Runs one HTTP download on a pool thread, resuming at rangeStart with a Range request, and
 * reports results only through the owning Downloader's notify methods. run checks cancellation and
 * the URL, then the status code and Content-Range, then works out the total length. It streams 1
 * KB chunks into a PartialFileWriter and polls the shared cancelled flag before each write.
 * Progress reports are limited to whole-percent steps unless the total is unknown.
 */
package com.du91.mobilegamebox.download;

import android.text.TextUtils;

import com.du91.mobilegamebox.download.util.HttpConfig;
import com.du91.mobilegamebox.notify.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

final class DownloadRunnable implements Runnable {

	final Downloader downloader;

	/**
	 * Aborting releases the connection; because cancelled is already true, notifyFailed reaches
	 * the listener as a cancel.
	 */
	private void onUserCancel(HttpGet request) {
		Logger.info(Downloader.class.getSimpleName(), "User canceled");
		request.abort();
		downloader.notifyFailed();
	}

	/**
	 * total file length, -1 until read from the "Content-Range" header
	 */
	private long totalLength;
	/**
	 * Bytes already on disk: the Range start, and the offset that Content-Range must echo.
	 */
	private long rangeStart;

	public DownloadRunnable(Downloader downloader, long rangeStart) {
		totalLength = -1;
		this.rangeStart = rangeStart;

		this.downloader = downloader;
		HttpConfig.configure(downloader.context, Downloader.httpClient);
	}

	/**
	 * analyze and save the Range Value. if false, this is a bad server or some
	 * abnormal error occurred.
	 */
	private boolean checkRangeHeader(final Header[] rangeHeaders) {
		if (rangeHeaders == null || rangeHeaders.length <= 0) {
			// without a range header only a download from the start is valid
			return rangeStart == 0;
		}

		for (int i = 0, n = rangeHeaders.length; i < n; i++) {
			Header header = rangeHeaders[i];

			String range = header.getValue();
			if (range.indexOf("bytes") < 0) {
				continue;
			}

			// Collects every digit run. "bytes 500-999/2000" gives 500, 999 and 2000, so 500 must
			// equal rangeStart and 2000 becomes the total.
			Matcher m = Pattern.compile("\\d+").matcher(range);
			List<Long> numbers = new ArrayList<Long>(3);

			while (m.find()) {
				numbers.add(Long.parseLong(m.group()));
			}

			if (numbers.isEmpty() || numbers.size() > 3) {
				return false;
			}

			// "bytes a-b/*" gives no total; -1 leaves it to the content length
			totalLength = numbers.size() == 3 ? numbers.get(2) : -1;
			long offset = numbers.get(0);

			return offset == rangeStart;
		}

		return false;
	}

	@Override
	public final void run() {
		if (downloader.cancelled) {
			downloader.notifyFailed();
			return;
		}

		if (TextUtils.isEmpty(downloader.url)
				|| downloader.url.equalsIgnoreCase("null")) {
			downloader.notifyFailed();
			return;
		}

		// Strips all whitespace out of the URL and stores the cleaned URL back on the downloader.
		Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(
				downloader.url);
		downloader.url = m.replaceAll("");

		PartialFileWriter writer = null;

		try {
			HttpGet request = new HttpGet(downloader.url);

			if (rangeStart > 0) {
				request.addHeader("Range", "bytes=" + rangeStart + "-");
			}

			HttpResponse resp = Downloader.httpClient.execute(request);

			StatusLine statusLine = resp.getStatusLine();

			int code = statusLine.getStatusCode();

			HttpEntity entity = resp.getEntity();
			// Checked again after the blocking execute, since cancel may have come while
			// connecting.
			if (downloader.cancelled) {
				onUserCancel(request);
				return;
			}

			if (code < 200 || code >= 300) {
				Logger.info(Downloader.class.getSimpleName(), "Http Code:"
						+ code);
				entity.consumeContent();
				downloader.notifyFailed();
				return;
			}

			boolean rangeOk = true;
			// A reply whose range does not start at rangeStart would misplace bytes in the partial
			// file, so it fails; consumeContent releases the connection first.
			if (!checkRangeHeader(resp.getHeaders("Content-Range"))) {
				Logger.info(Downloader.class.getSimpleName(), "Rang dismatch");
				entity.consumeContent();
				rangeOk = false;
				downloader.notifyFailed();
			}
			if (!rangeOk) {
				return;
			}

			long totalLength;

			if (this.totalLength >= 0) {
				totalLength = this.totalLength;
			} else {
				long contentLength = entity.getContentLength();
				if (contentLength < 0) {
					// this could happen if we are in chunk status!!!
					totalLength = Long.MAX_VALUE;
				} else {
					// Content-Length covers only the remaining bytes, so the offset is added back:
					// resuming at 4000 with 6000 remaining gives 10000.
					totalLength = contentLength + rangeStart;
				}
			}

			int lastPercent;
			byte[] b = new byte[1024];

			long received = rangeStart;
			downloader.notifyProgress(received, totalLength);

			writer = new PartialFileWriter(downloader.savePath, rangeStart);

			// Resuming at 4000 of 10000 starts lastPercent at 40, so the next report comes when
			// received reaches 4100.
			lastPercent = (int) (100 * received / totalLength);
			InputStream is = entity.getContent();
			for (int len = 0; (len = is.read(b)) != -1;) {

				// Polled per chunk, so a cancel stops the transfer within one 1 KB read.
				if (downloader.cancelled) {
					writer.close();
					onUserCancel(request);
					return;
				}
				if (!writer.write(b, len)) {
					entity.consumeContent();
					writer.close();
					downloader.notifyFailed();
					return;
				}

				received += len;

				// total length unknown: report progress for every chunk
				if (totalLength == Long.MAX_VALUE) {
					downloader.notifyProgress(received, totalLength);
					continue;
				}

				int percent = (int) (100 * received / totalLength);
				int diff = percent - lastPercent;

				if (diff > 0) {
					downloader.notifyProgress(received, totalLength);
					// update percent
					lastPercent = percent;
				}
			}

			// Finish is reported only if closing the file raised no error, after a final report of
			// received equal to total.
			if (writer.close()) {
				downloader.notifyProgress(totalLength, totalLength);
				downloader.notifyDownloadFinish();
			} else {
				downloader.notifyFailed();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			if (writer != null) {
				writer.close();
			}
			downloader.notifyFailed();

		} catch (IOException e) {
			e.printStackTrace();
			if (writer != null) {
				writer.close();
			}
			downloader.notifyFailed();

		}
	}
}
