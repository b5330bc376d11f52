/*
 * Named error value for an asset URI.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.net.URI;

public class AssetUriException extends NamedValue2 {
    public AssetUriException(@Nullable URI uri) {
        // A null URI is stored as the text "null".
        super("ASSETURI", String.valueOf(uri));
    }
}
