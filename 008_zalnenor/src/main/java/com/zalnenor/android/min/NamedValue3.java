package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A value with name, that resolves its value when requested.
 */
public class NamedValue3 implements NamedValue {

  @NonNull
  public final String key;
  /**
   * Queried on every getValue call. This object never stores the value itself.
   */
  @NonNull
  public final ValueProvider<String> valueSource;

  /**
   * Construct a new named value.
   *
   * @param key         the name or key of the value. must not be null.
   * @param valueSource the {@link ValueProvider} for the value itself.
   */
  public NamedValue3(@NonNull String key, @NonNull ValueProvider<String> valueSource) {
    this.key = key;
    this.valueSource = valueSource;
  }

  /**
   * Returns the key of this value.
   *
   * @return the non-null key of this value
   */
  @NonNull
  @Override
  public String getKey() {
    return key;
  }

  /**
   * Returns the current value.
   *
   * @return the current value, may be null
   */
  @Nullable
  @Override
  public String getValue() {
    // Not cached, so consecutive reads may differ or be null.
    return valueSource.get();
  }
}
