/*
 * Persists one integer version in app-private shared preferences behind the untyped save and load
 * of VersionTracker.VersionStore.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public final class InstallVersionStore implements VersionTracker.VersionStore {

    private static final String PREF_VERSION = "version";
    private static final String FEEDAD_INSTALL_PREFS = "com.zalnenor.android.pref.install";

    public final @NonNull Context context;

    public InstallVersionStore(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void save(@IntRange(from = 1) Object o) {
        // Any argument that is not an Integer fails here with a ClassCastException; apply writes
        // to disk in the background, but a load right after still sees the new value.
        final Integer version = (Integer)o;
        // save version in shared preferences, so this is restored later
        context.getSharedPreferences(FEEDAD_INSTALL_PREFS, Context.MODE_PRIVATE)
                .edit()
                .putInt(PREF_VERSION, version)
                .apply();
    }

    @Override
    public Object load() {
        SharedPreferences prefs = context.getSharedPreferences(FEEDAD_INSTALL_PREFS, Context.MODE_PRIVATE);
        // 0 stands for a version never saved, below the annotated minimum of 1.
        int version = prefs.getInt(PREF_VERSION, 0);
        return version;
    }
}
