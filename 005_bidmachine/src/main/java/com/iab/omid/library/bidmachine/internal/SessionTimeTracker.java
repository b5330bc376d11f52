/*
 * Singleton that records when the app last returned to the foreground and pushes that time to
 * every active session. It is the listener of its own ActivityLifecycleMonitor. start registers
 * and starts that monitor once. After that, each change from background to foreground calls
 * updateTime, which reads clock.a() and notifies sessions only when the new time is later than the
 * stored one.
 */
package com.iab.omid.library.bidmachine.internal;

import android.content.Context;

import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.utils.f;

import java.util.Collection;
import java.util.Date;

public class SessionTimeTracker implements AppStateMonitor.StateListener {

    private static SessionTimeTracker instance = new SessionTimeTracker(
            new ActivityLifecycleMonitor()
    );

    private final ActivityLifecycleMonitor monitor;

    private Date lastUpdateTime;

    private boolean started;
    private boolean foreground;

    protected f clock = new f();

    public static SessionTimeTracker getInstance() {
        return instance;
    }

    private SessionTimeTracker(ActivityLifecycleMonitor monitor) {
        this.monitor = monitor;
    }

    private void notifySessions() {
        // Nothing is sent before start has run or before a first time has been recorded.
        if (!started || lastUpdateTime == null) {
            return;
        }
        for (a session : (Collection<a>) AdSessionRegistry.getInstance().getActiveSessions()) {
            session.d().a(getLastUpdateTime());
        }
    }

    public Date getLastUpdateTime() {
        // Returns a copy, so callers cannot change the stored Date.
        return (lastUpdateTime != null) ? (Date) lastUpdateTime.clone() : null;
    }

    public void start(Context context) {
        // Repeat calls are ignored, so the monitor is registered only once.
        if (started) {
            return;
        }
        monitor.register(context);
        monitor.setListener(this);
        monitor.startMonitoring();
        // Matches the monitor's own assumption of foreground at start, so the first time is
        // recorded on the first return from background.
        foreground = true;
        started = true;
    }

    @Override
    public void onStateChanged(boolean foreground) {
        // Only a change from false to true records a time; moving to the background just stores
        // the state.
        if (!this.foreground && foreground) {
            updateTime();
        }
        this.foreground = foreground;
    }

    public void updateTime() {
        Date newUpdateTime = clock.a();
        // A time equal to or earlier than the stored one is ignored, so lastUpdateTime never moves
        // backwards.
        if (lastUpdateTime == null || newUpdateTime.after(lastUpdateTime)) {
            lastUpdateTime = newUpdateTime;
            notifySessions();
        }
    }

}
