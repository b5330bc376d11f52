package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * Pairs tag settings with the ad slot's width, height and display density.
 */
public class AdSlotConfig {
  public final int width;
  public final int height;
  public final float density;
  @NonNull public final TagSettings adConfig;

  public AdSlotConfig(@NonNull TagSettings adConfig, int width, int height, float density) {
    this.adConfig = adConfig;
    this.width = width;
    this.height = height;
    this.density = density;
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

    if (width != that.width) {
      return false;
    }
    if (height != that.height) {
      return false;
    }
    // Float.compare treats NaN as equal to itself and tells 0.0 apart from -0.0.
    if (Float.compare(that.density, density) != 0) {
      return false;
    }
    return adConfig.equals(that.adConfig);
  }

  @Override
  public int hashCode() {
    int result = adConfig.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    // 0.0f and -0.0f both hash to 0 here even though equals tells them apart. Unequal objects may
    // share a hash, so the contract still holds.
    result = 31 * result + (density != 0.0f ? Float.floatToIntBits(density) : 0);
    return result;
  }
}
