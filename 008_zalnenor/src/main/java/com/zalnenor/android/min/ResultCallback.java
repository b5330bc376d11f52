package com.zalnenor.android.min;

/**
 * Receives one value: a result, an event or an error, depending on the caller.
 */
public interface ResultCallback<T> {
    void onResult(T value);
}
