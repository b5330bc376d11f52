/*
 * Read-only view of a loaded ad: an id that is never null, plus a placement id, tag response,
 * parsed config, asset slot and source info, each of which may be null.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public interface AdData {
	@NonNull String getId();

	@Nullable String getPlacementId();

	@Nullable
	Tags$GetNativeTagResponse getTagResponse();

	@Nullable
	ResponseData getConfig();

	@Nullable
	AdSlotConfig getAssets();

	@Nullable
	SourceInfo getTrackingInfo();
}
