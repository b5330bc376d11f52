/*
 * Two-argument function whose apply may throw a checked URISyntaxException.
 */
package com.zalnenor.android.min;

import java.net.URISyntaxException;

public interface ThrowingBiFunction<T, U, R> {
    R apply(T t, U u) throws URISyntaxException;
}
