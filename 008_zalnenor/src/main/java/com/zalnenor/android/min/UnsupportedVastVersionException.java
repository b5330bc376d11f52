/*
 * VAST error for a version it cannot handle; it carries the fixed error code 102 and names the
 * rejected version in its message.
 */
package com.zalnenor.android.min;

public class UnsupportedVastVersionException extends VastException {
  public UnsupportedVastVersionException(String version) {
    super("unsupported VAST version: " + version);
  }

  @Override
  public int getErrorCode() {
    return 102;
  }
}
