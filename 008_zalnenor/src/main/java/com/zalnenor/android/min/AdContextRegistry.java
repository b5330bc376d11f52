package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The context of each ad request (tag, VAST ad, consent), keyed by its request cycle id, so that
 * the events of that ad can read it.
 */
public class AdContextRegistry {
    public static final AdContextRegistry instance = new AdContextRegistry();

    public final Map<String, AdData> contexts = new ConcurrentHashMap<>();

    @NonNull
    public static AdContextRegistry getInstance() {
        return instance;
    }

    @Nullable
    public AdData getAdContext(@Nullable String cycleId) {
        return cycleId == null ? null : contexts.get(cycleId);
    }

    public void putAdContext(@NonNull String cycleId, @NonNull AdData context) {
        contexts.put(cycleId, context);
    }
}
