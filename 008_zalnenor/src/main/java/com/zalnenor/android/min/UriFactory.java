/*
 * Builds a URI from a path and an EncodingMode, throwing URISyntaxException when that fails.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.net.URI;
import java.net.URISyntaxException;

public interface UriFactory {
    @NonNull URI create(@NonNull String path, @NonNull  EncodingMode mode) throws URISyntaxException;
}
