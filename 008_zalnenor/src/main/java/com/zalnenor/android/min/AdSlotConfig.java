/*
 * Bundles tag settings with an integer duration and position and a float volume for one ad slot,
 * with value equality over all four fields.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * Pairs tag settings with the playback's duration, position and volume.
 */
public class AdSlotConfig {
  public final int duration;
  public final int position;
  public final float volume;
  @NonNull public final TagSettings adConfig;

  public AdSlotConfig(@NonNull TagSettings adConfig, int duration, int position, float volume) {
    this.adConfig = adConfig;
    this.duration = duration;
    this.position = position;
    this.volume = volume;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || AdSlotConfig.class != o.getClass()) {
      return false;
    }

    AdSlotConfig that = (AdSlotConfig) o;

    if (duration != that.duration) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
    if (Float.compare(that.volume, volume) != 0) {
      return false;
    }
    return adConfig.equals(that.adConfig);
  }

  @Override
  public int hashCode() {
    int result = adConfig.hashCode();
    result = 31 * result + duration;
    result = 31 * result + position;
    // -0.0f and 0.0f both hash to 0 here. That is harmless: equal objects must share a hash, but
    // unequal objects may share one too.
    result = 31 * result + (volume != 0.0f ? Float.floatToIntBits(volume) : 0);
    return result;
  }
}
