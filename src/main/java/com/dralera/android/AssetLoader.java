/*
 * Reads a bundled asset fully into memory and can decode it as UTF-8 text; any IOException is
 * printed and becomes a null result, which loadText passes on without decoding.
 */
package com.dralera.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class AssetLoader {
	/**
	 * Returns the asset's bytes, or null if it cannot be read.
	 */
	public static byte[] load(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, and each pass copies only the n bytes just
			// read, so a short final chunk adds no stale bytes from the 4096-byte buffer.
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			is.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the asset as UTF-8 text, or null if it cannot be read.
	 */
	public static String loadText(Context context, String fileName) {
		byte[] buf = load(context, fileName);
		return buf != null ? new String(buf, Charset.forName("UTF-8")) : null;
	}
}
