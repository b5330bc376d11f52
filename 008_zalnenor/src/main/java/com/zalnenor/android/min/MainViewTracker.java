/*
 * Chooses the main ad player view as the one with the largest visible area. Views are kept in a
 * NotifyingSortedSet ordered by visible-area percentage; its listener receives the view, possibly
 * null, and calls onBecomeMainView on non-null ones.
 */
package com.zalnenor.android.min;

import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.Comparator;

public class MainViewTracker {

    public static MainViewTracker instance;

    public final NotifyingSortedSet viewsByArea;

    /**
     * Lazily creates one shared tracker on the first call.
     */
    public static MainViewTracker getInstance() {
        if (instance == null) {
            instance = new MainViewTracker();
        }
        return instance;
    }

    public MainViewTracker() {
        // The comparator reverses Float order, so a view at 80% sorts before one at 30% and the
        // largest visible share comes first.
        viewsByArea = new NotifyingSortedSet((Mapper<AdPlayerView, Float>) AdPlayerView::getVisibleAreaPercentage, (Comparator<Float>) (f1, f2) -> f2.compareTo(f1));
        viewsByArea.addListener((ResultCallback<AdPlayerView>) view -> {
            String message = "main ad view changed to " + (view == null ? "null" : ((RelativeLayout) view).getTag());
            if (view != null) {
                view.onBecomeMainView();
            }
        });
    }

    @Nullable
    public AdPlayerView getMainView() {
        return (AdPlayerView) viewsByArea.observable.getValue();
    }
}
