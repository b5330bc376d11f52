package com.calsavex.ads.exceptions;

/**
 * Thrown when an ad has no view to give yet, e.g. a video ad before its player exists.
 */
public class AdViewException extends Exception {
    public AdViewException() {
        super("Ad view is not available");
    }
}
