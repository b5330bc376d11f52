/*
 * Singleton AppStateMonitor that also counts the app as foreground when any active session's view
 * has window focus. It passes each foreground change to every registered session. VolumeTracker
 * starts it, sets itself as its listener, and stops it.
 */
package com.iab.omid.library.bidmachine.internal;

import android.view.View;

import com.iab.omid.library.bidmachine.adsession.a;

import java.util.Collection;

public class FocusStateMonitor extends AppStateMonitor {
    private static FocusStateMonitor instance = new FocusStateMonitor();

    public static FocusStateMonitor getInstance() {
        return instance;
    }

    private FocusStateMonitor() {
        // Empty constructor
    }

    @Override
    public boolean hasFocusedWindow() {
        // Only active sessions are checked for focus, and the first focused view ends the search.
        for (a session : (Collection<a>) AdSessionRegistry.getInstance().getActiveSessions()) {
            View view = session.e();
            if (view == null) {
                continue;
            }

            if (view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        // Foreground changes go to all sessions, not only active ones, through a() on each
        // session's d() result.
        for (a session : (Collection<a>) AdSessionRegistry.getInstance().getAllSessions()) {
            session.d().a(foreground);
        }
    }

}
