/*
 * Builds a multipart/form-data body by hand over HttpURLConnection. upload copies the params and
 * adds the token, then a worker thread runs post to send every part and collect the reply text.
 * read turns that text into a ResponseData, and a main-looper Handler hands it to the listener.
 * Nothing is shared between calls, since each upload owns its own field map, connection and
 * response.
 */
package com.du91.mobilegamebox.data;

import android.os.Handler;
import android.os.Looper;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's one file upload: a multipart POST of a file (in the part named field) with text
 * params and the login token, on a background thread. The reply is the server's envelope
 * {code, msg, data}; data stays the JSON value. The listener hears it on the main thread.
 */
public final class ImageUploader {

	public static void upload(final String url, final String field, final File file, Map params,
			final ResponseListener listener) {
		// Copying the params leaves the caller's map untouched when the token is added. A null map
		// gives a body holding only the token field, or no text fields at all when there is no
		// token.
		final Map fields = params == null ? new HashMap() : new HashMap(params);
		String token = ApiRequest.getToken();
		if (token != null) {
			// A param already named token is replaced here by the login token.
			fields.put("token", token);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ResponseData response = new ResponseData();
				try {
					read(post(url, field, file, fields), response);
				} catch (Exception e) {
					// Any failure while sending or reading the reply ends here, including the
					// exception getInputStream throws on an HTTP error status. JSON errors never
					// reach this catch, because read catches its own.
					response.code = ResponseData.NETWORK_ERROR;
				}
				// The result always reaches the main thread, on success or failure alike; with a
				// null listener it is simply dropped.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onResponse(response.code, response);
						}
					}
				});
			}
		}).start();
	}

	private static String post(String url, String field, File file, Map fields) throws Exception {
		// Each part opens with two dashes plus this boundary, and the body closes with the
		// boundary followed by two dashes. The same value must therefore appear in the
		// Content-Type header and in every delimiter.
		String boundary = "----upload" + System.currentTimeMillis();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = connection.getOutputStream();
		for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// Each value is written as its toString text encoded in UTF-8. Keys and values go in
			// unescaped.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field
				+ "\"; filename=\"" + file.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		copy(in, out);
		in.close();
		// The leading CRLF ends the raw file bytes before the closing delimiter.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		// The whole reply is buffered in memory and decoded as UTF-8 before it is parsed.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream reply = connection.getInputStream();
		copy(reply, body);
		reply.close();
		connection.disconnect();
		return body.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		// Copies until read reports the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
	}

	private static void read(String body, ResponseData response) {
		try {
			JSONObject envelope = new JSONObject(body);
			response.code = envelope.getInt("code");
			response.message = envelope.optString("msg", null);
			Object data = envelope.opt("data");
			// code and msg always come from the envelope. data and result are set only when code
			// is OK and data is not JSON null; otherwise they keep the values a new ResponseData
			// starts with.
			if (response.code == ResponseData.OK && data != JSONObject.NULL) {
				response.data = data;
				response.result = data;
			}
		} catch (Exception e) {
			// A body that is not a JSON object, or that has no int code, is reported as a parse
			// error.
			response.code = ResponseData.PARSE_ERROR;
		}
	}
}
