/*
 * Persists one cooldown record per placement id as four entries in a private SharedPreferences
 * file, each keyed by the placement id plus a suffix. loadState rebuilds a PlacementRecord only
 * when all four entries are present. saveState writes all four in one editor batch.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stores cooldown state in {@link SharedPreferences}.
 * The following keys will be used: {@code $placement-id-time, $placement-id-mode, *-cur_imp, *-max_imp}
 */
public class CooldownPrefsStore implements Marker2 {
	public final SharedPreferences prefs;

	public CooldownPrefsStore(Context context) {
		this.prefs = context.getSharedPreferences("com.zalnenor.android.cooldown.prefs", Context.MODE_PRIVATE);
	}

	@Nullable
	public PlacementRecord loadState(@NonNull String placementId) {
		NullSafe.checkNotNullWithMessage(placementId, "argument is null");
		long time = prefs.getLong(placementId + "-time", -1);
		// -1 is the missing-entry sentinel, so a stored value of -1 also reads as absent, and any
		// one missing key makes the whole record null.
		if (time == -1) {
			return null;
		}
		int currentImpressions = prefs.getInt(placementId + "-cur_imp", -1);
		if (currentImpressions == -1) {
			return null;
		}
		int maxImpressions = prefs.getInt(placementId + "-max_imp", -1);
		if (maxImpressions == -1) {
			return null;
		}
		int mode = prefs.getInt(placementId + "-mode", -1);
		if (mode == -1) {
			return null;
		}
		return new PlacementRecord(time, maxImpressions, currentImpressions, mode);
	}

	public void saveState(@NonNull String placementId, @NonNull PlacementRecord record) {
		NullSafe.checkNotNullWithMessage(placementId, "argument is null");
		NullSafe.checkNotNullWithMessage(record, "argument is null");
		SharedPreferences.Editor editor = prefs.edit();
		// apply() commits asynchronously, so the write does not block the caller.
		editor.putLong(placementId + "-time", record.expiresAt)
				.putInt(placementId + "-cur_imp", record.priority)
				.putInt(placementId + "-max_imp", record.adType)
				.putInt(placementId + "-mode", record.status)
				.apply();
	}
}
