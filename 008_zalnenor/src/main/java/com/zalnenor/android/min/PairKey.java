package com.zalnenor.android.min;

/**
 * A VAST UniversalAdId: its registry and value.
 */
public class PairKey {
    public final String registry;
    public final String value;

    public PairKey(String registry, String value) {
        this.registry = registry;
        this.value = value;
    }
}
