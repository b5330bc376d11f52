/*
 * Provides two helpers: one generates distinct view ids from a shared atomic counter, and the
 * other reads an entire text stream into one string.
 */
package com.calsavex.ads.ads.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
	private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

	public static int generateViewId() {
		// The loop retries until compareAndSet succeeds, so concurrent callers each receive a
		// distinct id. It returns the value before the increment, starting at 1.
		for (;;) {
			final int result = viewIdCounter.get();
			// Keep generated ids within 24 bits.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF)
				newValue = 1; // Roll over to 1, not 0.
			if (viewIdCounter.compareAndSet(result, newValue))
				return result;
		}
	}

	public static String getStringFromStream(InputStream stream, Charset encoding) {
		StringBuilder sb = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(stream, encoding));
		try {
			String line;
			// readLine drops line breaks, so the input "a\nb" becomes "ab". A read error returns
			// "", and the reader, together with its stream, is still closed.
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			return "";
		} finally{
			try {
				rd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
