/*
 * Playback error for missing consent, carrying only the ad unit id plus a fixed message and fixed
 * code values.
 */
package com.zalnenor.android.min;

public class ConsentRequiredError extends AdPlaybackException {

    public ConsentRequiredError(final String adUnitId) {
        super("the user has not given consent to use Acme Media",
                null, adUnitId, null, null, null,
                900);
    }

    @Override
    public int getFeedAdErrorCode() {
        return 9;
    }
}
