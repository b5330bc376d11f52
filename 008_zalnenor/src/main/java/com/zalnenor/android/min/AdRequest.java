/*
 * Holds one ad request: an id, a mutable list of key/value targeting parameters, a list of slot
 * entries and an optional context token. Equality and hashing are by value over all four fields,
 * so two requests built the same way compare equal.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;

public class AdRequest {
    @NonNull
    public final String requestId;

    @NonNull
    public final Collection<KeyValueParam> targetings;
    @NonNull
    public final Collection<ErrorInfo> slots;

    @Nullable
    public String contextToken;

    /**
     * Both collections start as empty ArrayLists that callers fill after construction, and equals
     * compares them element by element in insertion order.
     */
    public AdRequest(@NonNull final String requestId) {
        this.requestId = requestId;
        this.targetings = new ArrayList<>();
        this.slots = new ArrayList<>();
        this.contextToken = null;
    }

    @NonNull
    public String getRequestId() {
        return requestId;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals an
     * AdRequest.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        if (other == null || AdRequest.class != other.getClass())
            return false;

        final AdRequest that = (AdRequest) other;
        if (!requestId.equals(that.requestId))
            return false;
        if (!targetings.equals(that.targetings))
            return false;
        if (!slots.equals(that.slots))
            return false;
        return contextToken != null ? contextToken.equals(that.contextToken) : that.contextToken == null;
    }

    /**
     * The context token and both collections are mutable and feed the hash, so changing them while
     * the request is a HashSet member or HashMap key leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        int result = requestId.hashCode();
        result = 31 * result + targetings.hashCode();
        result = 31 * result + slots.hashCode();
        result = 31 * result + (contextToken != null ? contextToken.hashCode() : 0);
        return result;
    }

    /**
     * A single targeting parameter. The required flag is part of equality, so the same key and
     * value with different flags are distinct.
     */
    public static class KeyValueParam {
        @NonNull
        public final String key;
        @NonNull
        public final String value;
        public final boolean required;

        public KeyValueParam(@NonNull final String key, @NonNull final String value, final boolean required) {
            this.key = key;
            this.value = value;
            this.required = required;
        }

        public boolean isRequired() {
            return required;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other)
                return true;
            if (other == null || KeyValueParam.class != other.getClass())
                return false;

            final KeyValueParam that = (KeyValueParam) other;
            return required == that.required
                    && key.equals(that.key)
                    && value.equals(that.value);
        }

        @Override
        public int hashCode() {
            // Key and value are folded with the usual multiplier 31, then 1 is added for required
            // and 0 otherwise.
            int result = key.hashCode();
            result = 31 * result + value.hashCode();
            result = 31 * result + (required ? 1 : 0);
            return result;
        }
    }
}
