/*
 * A VastException that carries a numeric error code, returned unchanged by getErrorCode.
 */
package com.zalnenor.android.min;

public class CodedVastError extends VastException {

  public int errorCode;

  public CodedVastError(String desc, int errorCode) {
    super(desc);
    this.errorCode = errorCode;
  }

  @Override
  public int getErrorCode() {
    return errorCode;
  }
}
