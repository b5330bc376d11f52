package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * Compares the app's version code with the one stored at the last start, and reports an install
 * (nothing stored) or an update (another version) as an event, then stores the current one.
 */
public class VersionTracker {
    /** Where the last seen version code is kept. */
    public interface VersionStore {
        void save(Object version);

        Object load();
    }

    @NonNull public final RequestQueue queue;
    @NonNull public final AdConfig appInfo;
    @NonNull public final VersionStore store;
    @NonNull public final Mapper<InstallEvent.Action, InstallEvent> eventFactory;

    public VersionTracker(@NonNull RequestQueue queue, @NonNull AdConfig appInfo,
                          @NonNull VersionStore store,
                          @NonNull Mapper<InstallEvent.Action, InstallEvent> eventFactory) {
        this.queue = queue;
        this.appInfo = appInfo;
        this.store = store;
        this.eventFactory = eventFactory;
    }

    public void checkVersion() {
        // getAppVersionCode is the app's version code, as in the session request.
        int current = appInfo.getAppVersionCode();
        int stored = (Integer) store.load();
        if (stored == current) {
            return;
        }
        queue.enqueue(eventFactory.map(stored == 0 ? InstallEvent.Action.INSTALL : InstallEvent.Action.UPDATE));
        store.save(current);
    }
}
