/*
 * FeedAdError built from an AdPlaybackException, copying its message and error code once at
 * construction.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.android.FeedAdError;

public class FeedAdErrorImpl implements FeedAdError {

    public final int errorCode;
    public final String errorMessage;

    public FeedAdErrorImpl(final AdPlaybackException error) {
        this.errorMessage = error.getMessage();
        this.errorCode = error.getFeedAdErrorCode();
    }

    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    @NonNull
    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public String toString() {
        // Renders, for example, "FeedAdError (3): timeout".
        return "FeedAdError (" + this.errorCode + "): " + this.errorMessage;
    }
}
