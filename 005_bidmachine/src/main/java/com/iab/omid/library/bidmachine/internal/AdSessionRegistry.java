/*
 * Process-wide singleton that holds every added session plus a separate list of active ones, and
 * switches volume tracking on and off as the active list goes from empty to non-empty and back.
 * Adding a session as active does not add it to the full list, but removal takes it out of both.
 */
package com.iab.omid.library.bidmachine.internal;

import com.iab.omid.library.bidmachine.adsession.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionRegistry {
    private static AdSessionRegistry instance = new AdSessionRegistry();
    private final ArrayList allSessions = new ArrayList();
    private final ArrayList activeSessions = new ArrayList();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    private AdSessionRegistry() {
        // Empty constructor
    }

    public void addSession(a session) {
        this.allSessions.add(session);
    }

    public void addActiveSession(a session) {
        // The state is read before the add, so tracking starts only on the change from no active
        // sessions to one.
        boolean hasActiveSessions = hasActiveSessions();
        activeSessions.add(session);
        if (!hasActiveSessions) {
            VolumeTracker.getInstance().startTracking();
        }
    }

    public void removeSession(a session) {
        // Tracking stops only when this removal empties the active list. ArrayList.remove drops
        // only the first match, so a session added twice stays active after one removal.
        boolean hasActiveSessions = hasActiveSessions();
        allSessions.remove(session);
        activeSessions.remove(session);
        if (hasActiveSessions && !hasActiveSessions()) {
            VolumeTracker.getInstance().stopTracking();
        }
    }

    /**
     * Returns a read-only view, so later adds and removes show through it and callers cannot
     * change the lists.
     */
    public Collection getAllSessions() {
        return Collections.unmodifiableCollection(allSessions);
    }

    public Collection getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    public boolean hasActiveSessions() {
        return activeSessions.size() > 0;
    }
}
