package com.zalnenor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Allows to listen to events of the SDK.
 */
public interface FeedAdListener {

    /**
     * Called when an ad has been loaded for the placement.
     *
     * @param placementId the requested placementId
     */
    void onAdLoaded(@NonNull String placementId);

    /**
     * Called when the placement is complete
     *
     * @param placement the placement ID
     */
    void onPlacementComplete(@NonNull String placement);

    /**
     * Called when the ad for the specified placement ID is opened.
     *
     * @param placementId the placement ID
     */
    void onOpened(@NonNull String placementId);

    /**
     * Called when an error occurred
     *
     * @param placementId the placement ID or {@code null}
     * @param error       error value
     */
    void onError(@Nullable String placementId, @NonNull FeedAdError error);

}
