package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Simple key/value pair
 */
public interface NamedValue {

  /**
   * The key is non-null, while the value may be null.
   */
  @NonNull
  String getKey();

  /**
   * The value.
   */
  @Nullable
  String getValue();
}
