package com.zalnenor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Lets the integrating application provide custom key-value pairs to analytics events
 */
public interface CustomParameters {

    /**
     * Sets the custom key-value pairs for every event
     *
     * @param params the custom params
     */
    void setGlobal(@Nullable Map<String, String> params);

    /**
     * Sets the custom key-value pairs for all events related to a particular placement
     *
     * @param placement  the placement
     * @param parameters the custom parameters
     */
    void setForPlacement(@NonNull String placement,
                         @Nullable Map<String, String> parameters);
}
