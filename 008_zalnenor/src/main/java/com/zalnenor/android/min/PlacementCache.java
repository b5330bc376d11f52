/*
 * Answers whether a placement is in cooldown, based on its stored record.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public class PlacementCache {
    public final Marker2 storage;

    public PlacementCache(final Marker2 storage) {
        this.storage = storage;
    }

    public boolean isUnderCooldown(@NonNull final String placementKey) {
        NullSafe.checkNotNullWithMessage(placementKey, "placement ID must not be null");
        PlacementRecord r;
        // True only for a stored record with status 1 whose expiresAt is still after now. A
        // missing record gives false. Storage must be a CooldownPrefsStore, or the cast throws.
        return ((r = ((CooldownPrefsStore) storage).loadState(placementKey)) != null) && (r.status == 1 && r.expiresAt > System.currentTimeMillis());
    }
}
