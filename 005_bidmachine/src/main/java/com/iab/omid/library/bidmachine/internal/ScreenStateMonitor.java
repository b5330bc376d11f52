/*
 * Tracks whether the screen is off or the device is locked, and tells every registered ad session
 * when the combined not-visible state changes. register keeps a weak context and queues
 * registration of a receiver for screen on and off broadcasts. refreshLockState reads the lock
 * state from KeyguardManager when called. Both paths pass the new values to onScreenStateChanged
 * before writing them to the fields, so it compares new against old. refreshLockState needs
 * register to have run first, since it reads contextRef.
 */
package com.iab.omid.library.bidmachine.internal;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.iab.omid.library.bidmachine.adsession.AdSession;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenStateMonitor {

    private static ScreenStateMonitor instance = new ScreenStateMonitor();

    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    /**
     * Held weakly so this process-wide singleton does not keep the context alive; refreshLockState
     * returns early once the reference is cleared.
     */
    private WeakReference contextRef;

    private boolean screenOff = false;
    private boolean deviceLocked = false;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void register(final Context context) {
        if (context == null) {
            return;
        }
        contextRef = new WeakReference<>(context);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    // The field is written after the call so that onScreenStateChanged still
                    // compares against the previous screen state.
                    onScreenStateChanged(true, deviceLocked);
                    screenOff = true;
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    onScreenStateChanged(false, deviceLocked);
                    screenOff = false;
                }
            }
        };
        // Registration runs on the single background thread, so register returns before the
        // receiver is in place.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                context.registerReceiver(receiver, filter);
            }
        });
    }

    public void refreshLockState() {
        final Context context = (Context) contextRef.get();
        if (context == null) {
            return;
        }
        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            return;
        }
        final boolean isDeviceLocked;
        // Uses the direct device-locked query on API 22 and later, and the restricted-input
        // keyguard check on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            isDeviceLocked = keyguardManager.isDeviceLocked();
        } else {
            isDeviceLocked = keyguardManager.inKeyguardRestrictedInputMode();
        }
        onScreenStateChanged(screenOff, isDeviceLocked);
        deviceLocked = isDeviceLocked;
    }

    public void onScreenStateChanged(boolean isScreenOff, boolean isDeviceLocked) {
        // Sessions are notified only when the OR of both flags changes. Example: unlocked with the
        // screen on, then the screen turns off, so the state goes from false to true and sessions
        // are marked inactive. If the device was already locked, turning the screen off keeps the
        // state true and nothing is sent.
        boolean isNotVisibleState = isDeviceLocked || isScreenOff;
        boolean wasNotVisibleState = deviceLocked || screenOff;
        if (isNotVisibleState == wasNotVisibleState) {
            return;
        }
        for (AdSession adSession : (Collection<AdSession>) AdSessionRegistry.getInstance().getAllSessions()) {
            adSession.getAdSessionStatePublisher().setScreenInactive(isNotVisibleState);
        }
    }
}
