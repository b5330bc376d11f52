package com.calsavex.ads.ads.components;

import java.util.HashMap;
import java.util.Map;

/**
 * A view part of an ad, switched by named features (on/off) and tuned by named int options.
 */
public abstract class Component {
    private final Map<String, Boolean> features = new HashMap<>();
    private final Map<String, Integer> options = new HashMap<>();

    public void setFeature(String name, boolean value) {
        features.put(name, value);
    }

    public void setOption(String name, int value) {
        options.put(name, value);
    }

    public boolean isFeatureSet(String name) {
        Boolean value = features.get(name);
        return value != null && value;
    }

    protected int getOption(String name, int defaultValue) {
        Integer value = options.get(name);
        return value == null ? defaultValue : value;
    }
}
