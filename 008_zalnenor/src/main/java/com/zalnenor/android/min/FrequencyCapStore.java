/*
 * Reads a value from a private preferences file and returns it only while a stored expiry
 * timestamp is still ahead of the time from an injected clock.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

public class FrequencyCapStore {
  @NonNull public final AdConfig deviceInfo;
  @NonNull public final Context appContext;
  @NonNull public final ValueProvider<Calendar> clock;
  @NonNull public final ValueProvider<String> keyProvider;

  public FrequencyCapStore(@NonNull Context context,
                           @NonNull AdConfig deviceInfo,
                           @NonNull ValueProvider<Calendar> clock,
                           @NonNull ValueProvider<String> keyProvider) {
    this.deviceInfo = deviceInfo;
    // Keeps the application context so the store does not hold on to a shorter-lived context such
    // as an Activity.
    this.appContext = context.getApplicationContext();
    this.clock = clock;
    this.keyProvider = keyProvider;
  }

  /**
   * Returns the value stored under key while the expiry time stored under prefsKey lies in the
   * future, otherwise null.
   */
  @Nullable
  public final String readCappedValue(@NonNull String key, @NonNull String prefsKey) {
    SharedPreferences prefs = appContext.getSharedPreferences("com.zalnenor.pref.aido",
            Context.MODE_PRIVATE);
    // A missing expiry reads as 0, so for any clock time at or after the epoch the value counts as
    // expired. Example: with expiry 1000, clock 999 returns the stored string and clock 1000
    // returns null.
    long freqCapTill = prefs.getLong(prefsKey, 0);
    return clock.get().getTimeInMillis() < freqCapTill ? prefs.getString(key, null) : null;
  }
}
