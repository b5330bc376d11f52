package com.zalnenor.android.min;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdSlotInfo {

	/**
	 * The age is never negative, per the IntRange annotation.
	 */
	@IntRange(from = 0)
	int getUserAge();

	@Nullable String getUserId();

	@NonNull UserGender getUserGender();
}
