/*
 * Tracks whether the app is in the foreground using activity start and stop callbacks. When
 * reporting is enabled, it sends each change to the b(boolean) hook and to an optional listener. A
 * start always counts as foreground, while a stop rechecks process importance and the subclass
 * check d(). The state is updated even while reporting is off.
 */
package com.iab.omid.library.yoc.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class d implements Application.ActivityLifecycleCallbacks{

    public interface a {
        void a(boolean foreground);
    }
    /**
     * Reporting switch: when false, state changes are still recorded but neither b(boolean) nor
     * the listener runs.
     */
    public boolean a;

    public a c_2;

    /**
     * Last known foreground state; comparing against it keeps repeated starts or stops from
     * reporting twice.
     */
    public boolean b;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean foreground = true;
        if (this.b != foreground) {
            this.b = foreground;
            if (a) {
                b(foreground);
                if (c_2 != null) {
                    c_2.a(foreground);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping one activity does not by itself mean the app is in the background, so the state
        // is recomputed from process importance and d().
        boolean foreground = a();
        if (this.b != foreground) {
            this.b = foreground;
            if (a) {
                b(foreground);
                if (c_2 != null) {
                    c_2.a(foreground);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public final boolean a() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                 || d();
    }

    public boolean d() {
        return false;
    }

    public void b(boolean foreground) {
    }
}
