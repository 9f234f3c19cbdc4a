/*
 * sizeOf searches every state section, under the server lock, for a row with that packageName and
 * a size; if none is found the answer is 404. Only bytes=N- or bytes=N-M counts as a Range: M is
 * clipped to the last byte, and an N past it gives 416. For a 1000-byte file, bytes=990- gets 206,
 * Content-Range bytes 990-999/1000 and ten bytes. PNGs are 8-bit RGB in one colour, with filter 0
 * on each row.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stub server files (test code): "files/PACKAGE.apk" is an APK-sized payload whose length is the
 * "size" of the row with that packageName in any state section; "Range: bytes=N-" gets 206 with
 * Content-Range. "img/NAME.png" is a small PNG whose colour comes from NAME.
 */
public final class FileEndpoints implements StubServer.Endpoints {
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	@Override
	public void register(final StubServer server) {
		server.handleRaw("files/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().replaceFirst(".*/files/", "");
				long size = sizeOf(server, name.replaceFirst("\\.apk$", ""));
				if (size < 0) {
					StubServer.send(exchange, 404, "text/plain", ("no file " + name).getBytes("UTF-8"));
					return;
				}
				sendPayload(exchange, size);
			}
		});
		server.handleRaw("img/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().replaceFirst(".*/img/", "");
				StubServer.send(exchange, 200, "image/png", png(48, 48, name.hashCode() & 0xffffff));
			}
		});
	}

	private static long sizeOf(StubServer server, String packageName) {
		synchronized (server) {
			Iterator<String> sections = server.state().keys();
			while (sections.hasNext()) {
				JSONObject row = server.find(sections.next(), "packageName", packageName);
				if (row != null && row.has("size")) {
					return row.optLong("size");
				}
			}
		}
		return -1;
	}

	/** Byte i of a payload is i % 251, so any part can be checked. */
	private static void sendPayload(HttpExchange exchange, long size) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : RANGE.matcher(range);
		long start = 0;
		long end = size - 1;
		if (m != null && m.matches()) {
			start = Long.parseLong(m.group(1));
			if (m.group(2).length() > 0) {
				end = Math.min(end, Long.parseLong(m.group(2)));
			}
			if (start > end) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
				exchange.sendResponseHeaders(416, -1);
				exchange.close();
				return;
			}
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, end - start + 1);
		OutputStream out = exchange.getResponseBody();
		byte[] buffer = new byte[8192];
		for (long pos = start; pos <= end; ) {
			int n = (int) Math.min(buffer.length, end - pos + 1);
			for (int i = 0; i < n; i++) {
				buffer[i] = (byte) ((pos + i) % 251);
			}
			out.write(buffer, 0, n);
			pos += n;
		}
		out.close();
	}

	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
		for (int y = 0; y < height; y++) {
			deflater.write(0);
			for (int x = 0; x < width; x++) {
				deflater.write(rgb >> 16);
				deflater.write(rgb >> 8);
				deflater.write(rgb);
			}
		}
		deflater.close();
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] {8, 2, 0, 0, 0});
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return file.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
