/*
 * Builds a GdprConsentReader backed by the app's default shared preferences.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public class PreferenceProvider {
  @NonNull
  public GdprConsentReader createPreferences(@NonNull Context context) {
    // The lambda keeps the passed context and defers the preferences lookup until the reader
    // invokes it.
    return new GdprConsentReader(() -> PreferenceManager.getDefaultSharedPreferences(context));
  }
}
