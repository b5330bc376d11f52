/*
 * Lazily created process-wide audio state controller.
 */
package com.zalnenor.android.min;

public class DefaultPlayerState extends AudioStateController {
    public static DefaultPlayerState instance;

    public static DefaultPlayerState getInstance() {
        // The first call creates the instance; later calls reuse it.
        if (instance == null) {
            instance = new DefaultPlayerState();
        }
        return instance;
    }
}
