/*
 * Lazy singleton that links active ad sessions to device volume and window focus.
 * AdSessionRegistry calls startTracking when the first session becomes active and stopTracking
 * when the last one leaves. These methods start or stop FocusStateMonitor with this tracker as its
 * listener, call TreeWalker methods, and register or unregister the VolumeObserver.
 * startVolumeObserver must run before startTracking, because the observer is created only there.
 * Volume changes are stored and forwarded to each active session, and focus changes choose between
 * TreeWalker's h() and g().
 */
package com.iab.omid.library.bidmachine.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.devicevolume.VolumeCalculator;
import com.iab.omid.library.bidmachine.devicevolume.VolumeCalculatorFactory;
import com.iab.omid.library.bidmachine.devicevolume.VolumeListener;
import com.iab.omid.library.bidmachine.devicevolume.VolumeObserver;
import com.iab.omid.library.bidmachine.devicevolume.VolumeObserverFactory;
import com.iab.omid.library.bidmachine.walking.TreeWalker;

import java.util.Collection;

public class VolumeTracker implements AppStateMonitor.StateListener, VolumeListener {

    /**
     * Created by the first getInstance call with the default factories.
     */
    private static VolumeTracker instance;
    private final VolumeCalculatorFactory calculatorFactory;
    private final VolumeObserverFactory observerFactory;
    private VolumeObserver volumeObserver;
    private AdSessionRegistry sessionRegistry;
    private float volume = 0;

    public VolumeTracker(VolumeObserverFactory volumeObserverFactory, VolumeCalculatorFactory volumeCalculatorFactory) {
        this.observerFactory = volumeObserverFactory;
        this.calculatorFactory = volumeCalculatorFactory;
    }

    public static VolumeTracker getInstance() {
        if(instance == null) {
            VolumeCalculatorFactory fc = new VolumeCalculatorFactory();
            VolumeObserverFactory fo = new VolumeObserverFactory();
            VolumeTracker.instance = new VolumeTracker(fo, fc);
        }
        return instance;
    }

    private AdSessionRegistry getSessionRegistry() {
        if (sessionRegistry == null) {
            sessionRegistry = AdSessionRegistry.getInstance();
        }
        return sessionRegistry;
    }

    public void startVolumeObserver(Context context) {
        VolumeCalculator volumeCalculator = this.calculatorFactory.createCalculator();

        // new Handler() binds to the calling thread's looper and throws if that thread has none;
        // volume notifications are delivered on that thread.
        this.volumeObserver = this.observerFactory.createObserver(
                new Handler(),
                context,
                volumeCalculator,
                this
        );
    }

    public void startTracking() {
        // The listener is set before startMonitoring, and stopMonitoring clears it, so every start
        // has to set it again.
        FocusStateMonitor.getInstance().setListener(this);
        FocusStateMonitor.getInstance().startMonitoring();
        TreeWalker.getInstance().h();
        // register also queues an immediate volume reading, so sessions get a value soon after
        // tracking starts.
        this.volumeObserver.register();
    }

    public void stopTracking() {
        TreeWalker.getInstance().j();
        FocusStateMonitor.getInstance().stopMonitoring();
        this.volumeObserver.unregister();
    }

    /**
     * Re-reads the foreground state, which reaches onStateChanged only if it changed and
     * monitoring is running.
     */
    public void refresh() {
        FocusStateMonitor.getInstance().refresh();
    }

    @Override
    public void onStateChanged(boolean foreground) {
        if (foreground) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    @Override
    public void onVolumeChanged(float newVolume) {
        // Stored so getVolume returns the last value delivered; it is 0 until the first
        // notification arrives.
        this.volume = newVolume;
        // Only active sessions receive the value, each through a() on its d() result.
        for (a session : (Collection<a>) getSessionRegistry().getActiveSessions()) {
            session.d().a(newVolume);
        }
    }

    public float getVolume() {
        return volume;
    }
}
