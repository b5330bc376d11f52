/*
 * Wraps a network failure cause as a VastException that reports error code 301.
 */
package com.zalnenor.android.min;

public class NetworkException extends VastException {
  public NetworkException(Throwable cause) {
    super("network error", cause);
  }

  @Override
  public int getErrorCode() {
    return 301;
  }
}
