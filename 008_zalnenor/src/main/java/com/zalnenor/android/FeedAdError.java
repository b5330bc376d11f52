package com.zalnenor.android;

import androidx.annotation.NonNull;

/**
 * FeedAd error interface
 */
public interface FeedAdError {

    /**
     * Gets an integer error code
     *
     * @return the code
     */
    @FeedAdErrorCode
    int getErrorCode();

    /**
     * Gets the error message
     *
     * @return the message
     */
    @NonNull
    String getErrorMessage();
}
