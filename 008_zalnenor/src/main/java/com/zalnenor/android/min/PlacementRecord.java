/*
 * Immutable value holding an expiry time and three integer attributes of a placement, compared and
 * hashed by all four.
 */
package com.zalnenor.android.min;

public class PlacementRecord {
    public final long expiresAt;
    public final int adType;
    public final int priority;
    public final int status;

    public PlacementRecord(final long expiresAt, final int adType, final int priority, final int status) {
        this.expiresAt = expiresAt;
        this.adType = adType;
        this.priority = priority;
        this.status = status;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        if (other == null || PlacementRecord.class != other.getClass())
            return false;
        final PlacementRecord that = (PlacementRecord) other;
        return expiresAt == that.expiresAt
                && adType == that.adType
                && priority == that.priority
                && status == that.status;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit expiry into 32 bits by XORing its two halves. For expiresAt = 2^32 + 5
        // the result is 5 ^ 1 = 4, before the other fields are mixed in.
        int result = (int) (expiresAt ^ (expiresAt >>> 32));
        result = 31 * result + adType;
        result = 31 * result + priority;
        result = 31 * result + status;
        return result;
    }
}
