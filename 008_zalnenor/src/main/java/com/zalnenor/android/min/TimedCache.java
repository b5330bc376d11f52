/*
 * Caches one loaded value and reloads it once its lifetime has passed.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public class TimedCache<T> {
    public final ValueProvider<T> loader;
    public final int ttlMillis;

    public long loadedAt = 0;
    public T value;

    public TimedCache(@NonNull ValueProvider<T> loader, int ttlMillis) {
        this.loader = loader;
        this.ttlMillis = ttlMillis;
    }

    public synchronized T get() {
        long currentTimeMillis = System.currentTimeMillis();
        // Strict less-than: with a ttl of 1000 loaded at time t, the value is reused through
        // t+1000 and reloaded at t+1001. A loadedAt of 0 forces the first load, and a null result
        // is cached like any other value.
        if (loadedAt + ttlMillis < currentTimeMillis ||
                loadedAt == 0) {
            value = loader.get();
            loadedAt = currentTimeMillis;
        }

        return value;
    }
}
