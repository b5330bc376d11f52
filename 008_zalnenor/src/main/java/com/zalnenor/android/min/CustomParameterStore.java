/*
 * Holds custom key-value parameters for ad requests: one optional global map and one map per
 * placement ID. The setters store copies of the maps they receive, and getParamsForPlacement
 * merges both layers into a new map on every call.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.CustomParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class CustomParameterStore implements CustomParameters {
	// Global parameters, or null if not set, applied first
	public final AtomicReference<Map<String, String>> globalParams;
	// Parameters for a specific placement ID, or no key if not set, applied last
	public final ConcurrentHashMap<String, Map<String, String>> placementParams;

	public CustomParameterStore() {
		globalParams = new AtomicReference<>(null);
		placementParams = new ConcurrentHashMap<>();
	}

	@NonNull
	public Map<String, String> getParamsForPlacement(@NonNull String placementId) {
		Map<String, String> merged = new HashMap<>();

		// Global entries are copied first and placement entries after, so a placement value wins
		// on a shared key: global {a=1,b=2} with placement {b=3} gives {a=1,b=3}.
		NullSafe.ifPresent(globalParams.get(), merged::putAll);
		NullSafe.ifPresent(placementParams.get(placementId), merged::putAll);

		return merged;
	}

	@Override
	public void setGlobal(@Nullable Map<String, String> globalParams) {
		// Null clears the global layer; otherwise a copy is stored, so later changes to the
		// caller's map have no effect.
		this.globalParams.set(globalParams == null ? null : new HashMap<>(globalParams));
	}

	@Override
	public void setForPlacement(@NonNull String placementId, @Nullable Map<String, String> placementParams) {
		NullSafe.checkNotNullWithMessage(placementId, "placement ID must not be null");
		// Null stores an empty map rather than removing the placement's entry.
		this.placementParams.put(placementId, placementParams == null ? new HashMap<>() : new HashMap<>(placementParams));
	}
}
