/*
 * Converts the protobuf UnknownMacrosMode into the encoding mode that NativeAd.getEncodingMode
 * exposes to the rest of the app.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public enum EncodingMode {
    ENCODE,
    REMOVE,
    NOT_SUPPORTED,
    VALUE_UNKNOWN;

    @NonNull
    public static EncodingMode fromProto(@NonNull final UnknownMacrosMode mode) {
        // mapped by ordinal, anything else falls back to ENCODE
        switch (mode.ordinal()) {
            // Ordinals follow the declaration order of UnknownMacrosMode, so reordering or
            // inserting constants there shifts these results.
            case 1:
                return REMOVE;
            case 2:
                return VALUE_UNKNOWN;
            case 3:
                return NOT_SUPPORTED;
            default:
                return ENCODE;
        }
    }
}
