/*
 * A checked exception for a failed verification. It keeps the vendor request and an error code,
 * and builds its message from the text and the vendor's request id. Since the constructor calls
 * vendor.getRequestId, the vendor must be non-null.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerificationException extends Exception {

    public final AdRequest vendor;
    public final int errorCode;

    public VerificationException(@NonNull String message, @NonNull AdRequest vendor, int errorCode, @Nullable Throwable cause) {
        super(String.format("Verification Error: %s (vendor: %s)", message, vendor.getRequestId()), cause);
        this.vendor = vendor;
        this.errorCode = errorCode;
    }
}
