package com.zalnenor.android;

/**
 * A requested standalone ad; cancel stops loading or playing it.
 */
public interface StandaloneAd {
    void cancel();
}
