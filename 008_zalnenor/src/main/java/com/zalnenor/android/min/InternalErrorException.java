/*
 * VAST error that wraps an underlying cause and reports error code 900.
 */
package com.zalnenor.android.min;

public class InternalErrorException extends VastException{
	public InternalErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	@Override
	public int getErrorCode() {
		return 900;
	}
}
