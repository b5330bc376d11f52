package com.calsavex.ads.exceptions;

/**
 * Checked error of the public SDK calls, such as an unknown placement or request id.
 */
public class DioSdkException extends Exception {
    public DioSdkException(String message) {
        super(message);
    }
}
