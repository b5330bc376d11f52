/*
 * Stores HTTP headers as entries that map a name to a list of values, passing each name through
 * normalizeKey. setValue replaces every value of a name with a single one, and getValue reads the
 * first value.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Header names are stored lower-cased so lookups are case-insensitive.
public class HeaderMap {
    public final MultiValueMap<String, String> values = new MultiValueMap<>();

    public HeaderMap() {}

    public HeaderMap(@NonNull Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            values.put(normalizeKey(entry.getKey()), entry.getValue());
        }
    }

    public void setValue(String removeKey, String value) {
        String key = normalizeKey(removeKey);
        List<String> collection = this.values.get(key);
        if (collection == null) {
            collection = new ArrayList<>();
            this.values.put(key, collection);
        }
        // Clearing first makes setValue replace rather than append. For example, setting Accept
        // twice leaves one value.
        collection.clear();
        collection.add(value);
    }

    @Nullable
    public String getValue(String name) {
        String key = normalizeKey(name);
        List<String> collection = values.get(key);
        // Returns null both for a missing name and for a name whose list is empty.
        return (collection == null || collection.isEmpty()) ? null : collection.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HeaderMap.class != o.getClass()) return false;
        HeaderMap headers = (HeaderMap) o;
        return values.equals(headers.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * Keys that are not Strings pass through unchanged. toLowerCase without an argument uses the
     * default locale.
     */
    public final <T> T normalizeKey(T key) {
        return key instanceof String ? (T) ((String) key).toLowerCase() : key;
    }
}
