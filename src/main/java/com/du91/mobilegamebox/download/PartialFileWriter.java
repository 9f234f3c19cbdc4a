/*
 * Writes downloaded bytes into a file at a running offset. The file is opened on the first write,
 * so a body with no bytes creates no file.
 */
package com.du91.mobilegamebox.download;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

final class PartialFileWriter {

	private RandomAccessFile file;
	private String path;
	private long offset;

	public PartialFileWriter(String path, long offset) {
		this.path = path;
		this.offset = offset;
	}

	/**
	 * Returns true when no file was ever opened; a second call does nothing, since the field is
	 * cleared.
	 */
	public final boolean close() {


		if (file != null) {
			try {
				file.close();
				file = null;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	public final boolean write(byte[] b, int len) {
		if (file == null) {
			try {
				file = new RandomAccessFile(path, "rw");

				// Mode rw does not truncate, and seeking to the resume offset keeps the bytes
				// already downloaded.
				file.seek(offset);

			} catch (FileNotFoundException e) {

				e.printStackTrace();
				return false;
			} catch (IOException e) {

				e.printStackTrace();
				return false;
			}
		}

		try {
			file.write(b, 0, len);
			offset += len;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

}
