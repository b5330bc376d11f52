/*
 * Base class for VAST errors: it keeps the error URLs in a set, so duplicates collapse, and builds
 * its message from the class name, the reason and the subclass's error code.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;

public abstract class VastException extends Exception {
    @NonNull
    public final Collection<String> errorUrls;

    public String details;

    public VastException(String reason) {
        this(reason, null);
    }

    public VastException(String reason, Throwable e) {
        super(reason, e);
        this.errorUrls = new HashSet<>();
    }

    @Override
    public String getMessage() {
        return getClass().getSimpleName() + ": " + super.getMessage() + "\nVAST ERROR CODE: " + getErrorCode();
    }

    public abstract int getErrorCode();
}
