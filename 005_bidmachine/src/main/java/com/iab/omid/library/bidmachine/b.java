/*
 * Sets up the shared monitors and trackers once with a context, and keeps a flag that marks this
 * as done. Each call to a(Context) first passes the context to b(Context). The environment, focus,
 * screen, session time and volume components are then started only while the flag is still false.
 * c() later calls g.a() and updates the session time.
 */
package com.iab.omid.library.bidmachine;

import android.content.Context;

import com.iab.omid.library.bidmachine.internal.FocusStateMonitor;
import com.iab.omid.library.bidmachine.internal.OmidEnvironment;
import com.iab.omid.library.bidmachine.internal.ScreenStateMonitor;
import com.iab.omid.library.bidmachine.internal.SessionTimeTracker;
import com.iab.omid.library.bidmachine.internal.VolumeTracker;
import com.iab.omid.library.bidmachine.utils.e;
import com.iab.omid.library.bidmachine.utils.g;

public class b {

    private boolean a_3;

    private void b(Context context) {
        g.a(context, "Application Context cannot be null");
    }

    String a() {
        return "1.4.13-Pradoco";
    }

    boolean b() {
        return a_3;
    }

    void a(boolean a_3) {
        this.a_3 = a_3;
    }

    // Sets up the internal components with the context only on the first call.
    void a(Context context) {
        // This runs before the flag check, so the context is passed along on every call, including
        // repeated ones.
        b(context);

        if (!b()) {
            // The flag is set before the components are started, so any later call skips the whole
            // block.
            a(true);
            OmidEnvironment.getInstance().setAppContext(context);
            FocusStateMonitor.getInstance().register(context);
            com.iab.omid.library.bidmachine.utils.a.a(context);
            com.iab.omid.library.bidmachine.utils.c.a(context);
            e.a(context);
            ScreenStateMonitor.getInstance().register(context);
            SessionTimeTracker.getInstance().start(context);
            VolumeTracker.getInstance().startVolumeObserver(context);
        }
    }

    void c() {
        g.a();
        SessionTimeTracker.getInstance().updateTime();
    }
}
