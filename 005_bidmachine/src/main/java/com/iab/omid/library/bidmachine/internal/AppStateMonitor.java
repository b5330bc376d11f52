/*
 * Decides whether the app is in the foreground by combining activity lifecycle callbacks with the
 * process importance, and tells a listener when that changes. Subclasses can add a second
 * foreground signal through hasFocusedWindow and react through onForegroundChanged. register hooks
 * the callbacks only when given an Application. startMonitoring sets the first state, and after
 * that activity starts and stops feed updateState. The hook and listener fire only while started,
 * but the stored state follows every change.
 */
package com.iab.omid.library.bidmachine.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public abstract class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    protected boolean started;

    protected boolean foreground;

    private StateListener listener;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A started activity counts as foreground without asking the system.
        updateState(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Another activity may still be visible after this one stops, so the process state is
        // checked instead of assuming background.
        updateState(isAppForeground());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    public void register(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void startMonitoring() {
        started = true;
        // The first state goes to the subclass hook but not to the listener.
        foreground = isAppForeground();

        onForegroundChanged(foreground);
    }

    public void stopMonitoring() {
        started = false;
        // The listener is dropped, so a later start needs setListener again before changes are
        // reported.
        listener = null;
    }

    public void refresh() {
        updateState(isAppForeground());
    }

    public void setListener(StateListener stateListener) {
        listener = stateListener;
    }

    protected boolean hasFocusedWindow() {
        return false;
    }

    protected void onForegroundChanged(boolean foreground) {

    }

    protected boolean isAppForeground() {
        // The app is foreground if the process has foreground importance or a subclass reports a
        // focused window; this base class never reports one.
        return getProcessInfo().importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || hasFocusedWindow();
    }

    protected void updateState(boolean foreground) {
        // Only real changes pass: with foreground already true, updateState(true) does nothing.
        if (this.foreground != foreground) {
            if (started) {
                onForegroundChanged(foreground);
                if (listener != null) {
                    listener.onStateChanged(foreground);
                }
            }
            this.foreground = foreground;
        }
    }

    ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo();
        // Fills the info object with this process's state, including the importance read above.
        ActivityManager.getMyMemoryState(info);
        return info;
    }

    public interface StateListener {
        void onStateChanged(boolean foreground);
    }
}
