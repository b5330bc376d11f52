/*
 * Checked exception that keeps the HTTP status code; its message reads like "HttpException: 404;
 * Not Found", and the IOException becomes its cause.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.util.Locale;

public class HttpStatusException extends Exception {
    public int statusCode;
    public HttpStatusException(final int statusCode,
                               final String statusMessage,
                               final IOException e) {
        super(String.format(Locale.getDefault(), "HttpException: %d; %s", statusCode, statusMessage), e);
        this.statusCode = statusCode;
    }
}
