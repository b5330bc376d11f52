/*
 * VAST error for a no-fill result; it reports code 303 and prefixes its message with "no fill: ".
 */
package com.zalnenor.android.min;

public class NoFillException extends VastException {
	public NoFillException(String message) {
		super("no fill: " + message);
	}

	@Override
	public int getErrorCode() {
		return 303;
	}
}
