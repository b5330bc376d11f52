package com.zalnenor.android.min;

/**
 * Signing, encrypting or decrypting a request or response failed.
 */
public class EncryptionException extends Exception {
    public EncryptionException(Throwable cause) {
        super(cause);
    }
}
