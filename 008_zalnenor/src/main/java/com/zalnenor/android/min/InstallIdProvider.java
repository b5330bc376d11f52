/*
 * Gives a per-install id: it is read from private shared preferences, or created as a random UUID
 * and stored by the first call that finds none.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * A random id made at the first start and kept in the app's preferences.
 */
public class InstallIdProvider implements ValueProvider<String> {
    public final @NonNull Context appContext;

    public InstallIdProvider(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public synchronized String get() {
        SharedPreferences prefs = appContext.getSharedPreferences("com.zalnenor.android.pref.install", Context.MODE_PRIVATE);
        String id = prefs.getString("install_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background; the new id is returned at once, and later reads of
            // these preferences see it.
            prefs.edit().putString("install_uuid", id).apply();
        }
        return id;
    }
}
