package com.zalnenor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.min.NullSafe;

import java.util.Currency;

/**
 * Represents a custom analytics event you can use to track your own events
 */
public final class CustomEvent {
    public final @NonNull
    String label;
    public final long revenue;
    public final @Nullable String currency;

    /**
     * Creates a new {@link CustomEvent}
     *
     * @param label a description of the event (max. 256 symbols)
     */
    public CustomEvent(@NonNull String label) {
        // A label must be non-null, non-empty and at most 256 characters. For example, 256
        // characters pass and 257 throw IllegalArgumentException.
        this.label = NullSafe.checkNotNull(label);
        if (this.label.isEmpty()) {
            throw new IllegalArgumentException("label is empty");
        } else if (this.label.length() > 256) {
            throw new IllegalArgumentException("label is longer than 256 characters");
        }
        // Without a revenue, the event carries 0 and a null currency. getCurrency reports that
        // null as "no currency given".
        this.revenue = 0;
        this.currency = null;
    }

    /**
     * Creates a new {@link CustomEvent}
     *
     * @param label    a description of the event (max. 256 symbols)
     * @param revenue  generated revenue
     * @param currency ISO 4217 three-letter code of the revenue currency (EUR, USD, etc)
     */
    public CustomEvent(@NonNull String label, long revenue, @NonNull String currency) {
        // Same label rules as the one-argument constructor.
        this.label = NullSafe.checkNotNull(label);
        if (this.label.isEmpty()) {
            throw new IllegalArgumentException("label is empty");
        } else if (this.label.length() > 256) {
            throw new IllegalArgumentException("label is longer than 256 characters");
        }
        this.revenue = revenue;
        // Currency.getInstance throws for null or for a code it does not know, so a bad currency
        // fails the constructor. The stored value is the code Currency resolved.
        this.currency = Currency.getInstance(currency).getCurrencyCode();
    }

    /**
     * The label for the event
     *
     * @return the label
     */
    @NonNull
    public String getLabel() {
        return label;
    }

    /**
     * An optional revenue for the event
     *
     * @return the revenue or 0
     */
    public long getRevenue() {
        return revenue;
    }

    /**
     * The currency code of the revenue or null
     *
     * @return the currency or {@code null} if no currency was given
     */
    @Nullable
    public String getCurrency() {
        return currency;
    }
}
