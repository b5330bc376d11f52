/*
 * Polls how much of a view's height is on screen at a fixed interval and notifies listeners only
 * when that percentage changes. It also reports which edge of the view is showing. track starts
 * the polling loop and stopTracking ends it. lastViewability carries the last reported value
 * between polls.
 */
package com.calsavex.ads.ads.components;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewabilityMeasurer {
    public static final String TAG = "ViewabilityMeasurer";
    private long intervalMillis;
    /**
     * Never reset once stopTracking sets it, so calling track again afterwards does nothing.
     */
    private boolean stopped = false;
    private List<OnViewabilityChangeListener> listeners = new ArrayList<>();
    /**
     * Last percentage sent to listeners; it is 0 before any report and after the view hides.
     */
    private int lastViewability = 0;
    public enum POSISTION {TOP_IS_VISIBLE, BOTTOM_IS_VISIBLE}

    public ViewabilityMeasurer(long ms) {
        this.intervalMillis = ms;
    }

    /**
     * True when the view is shown and its global visible rectangle overlaps the full screen, taken
     * from the system display metrics.
     */
    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        return actualPosition.intersect(screen);
    }

    public int getLastViewability() {
        return lastViewability;
    }

    public static abstract class OnViewabilityChangeListener {

        public abstract void onViewabilityChange(int visibility, POSISTION position);
    }

    public void addOnViewabilityChangeListener(OnViewabilityChangeListener onViewabilityChangeListener) {
        listeners.add(onViewabilityChangeListener);
    }

    /**
     * The Handler binds to the calling thread's Looper, so that thread needs one. A poll counts
     * the view as visible when it has a global visible rectangle whose top differs from the view's
     * own top. Visible height over view height gives the percentage, so 100 of 400 pixels gives
     * 25.
     */
    public void track(final View trackedView) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    Rect rect = new Rect();
                    Rect rect2 = new Rect();
                    Point point = new Point();
                    boolean isVisible = trackedView.getGlobalVisibleRect(rect, point) && rect.top != trackedView.getTop();
                    float visibleAreaCoef = isVisible ? (float) (rect.height()) / (float) (trackedView.getHeight()) * 100 : 0;
                    trackedView.getDrawingRect(rect2);
                    if (isVisible || lastViewability != 0) {
                        int currentVisiblePercentage = Math.round(visibleAreaCoef);
                        // Listeners hear about changes seen while visible, and once with 0 when the
                        // view goes fully hidden.
                        if (currentVisiblePercentage != lastViewability) {
                            lastViewability = currentVisiblePercentage;
                            // A changed value is still forced to 0 when the view is not shown or
                            // lies off screen.
                            if (!ViewabilityMeasurer.isVisible(trackedView)) {
                                lastViewability = 0;
                            }
                            // TOP_IS_VISIBLE when the global offset y is not negative and the
                            // visible bottom reaches the drawing-rect bottom; otherwise
                            // BOTTOM_IS_VISIBLE.
                            POSISTION position = (point.y >= 0 && rect.bottom >= rect2.bottom) ? POSISTION.TOP_IS_VISIBLE : POSISTION.BOTTOM_IS_VISIBLE;
                            for (OnViewabilityChangeListener ocl : listeners) {
                                ocl.onViewabilityChange(lastViewability, position);
                            }
                        }
                    }
                    // Polling ends once tracking has been stopped
                    handler.postDelayed(this, intervalMillis);
                }
            }
        }, intervalMillis);
    }

    @Deprecated
    public void changeTrackingView(View newTrackedView) {

    }

    public void stopTracking() {
        this.stopped = true;
    }
}
