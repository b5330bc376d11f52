/*
 * Keeps the current session, taking updates through onResult and building a fresh Session on each
 * get. Only previousId goes to SharedPreferences; the ID, app ID and expiry live in atomic fields
 * in memory.
 */
package com.zalnenor.android.min;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SessionStore implements ResultCallback<Session>, ValueProvider<Session> {

    public SharedPreferences prefs;

    public final AtomicReference<String> currentId = new AtomicReference<>("");
    public final AtomicReference<String> appId = new AtomicReference<>("");
    /**
     * Holds the session expiry, not a creation time; until the first update it is the construction
     * time.
     */
    public final AtomicLong timestamp = new AtomicLong(System.currentTimeMillis());

    public SessionStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onResult(Session item) {
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // a later get on this store sees the new previousId.
        prefs.edit()
                .putString("previousId", item.previousId)
                .apply();
        currentId.set(item.id);
        appId.set(item.appId);
        timestamp.set(item.expiresAt);
    }

    @Override
    public Session get() {
        return new Session(currentId.get(),
                prefs.getString("previousId", ""), timestamp.get(), appId.get());
    }
}
