/*
 * Supplies an optional placement context and content URL; either may be null.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import com.zalnenor.android.PlacementContext;

public interface PlacementContentInfo {
  @Nullable PlacementContext getPlacementContext();
  @Nullable String getContentURL();
}
