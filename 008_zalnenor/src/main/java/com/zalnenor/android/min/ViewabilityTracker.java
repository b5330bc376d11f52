/*
 * Measures how much of a view is on screen and reports the percentage whenever the visible area
 * changes. startTracking registers one listener for scroll and global-layout changes, and each
 * change recomputes the area. stopTracking removes that listener and makes one last update with
 * the area forced to 0. The last reported area is kept in a field, so repeated events with no
 * change produce no callback.
 */
package com.zalnenor.android.min;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

/**
 * Tracks and reports visibility changes for a given View.
 */
public class ViewabilityTracker {
  public final ViewTreeListener listener;
  @NonNull public final View view;
  @NonNull public final ResultCallback<Float> callback;
  public final Rect visibleRect;
  public final Rect globalRect;
  public Boolean wasVisible = null;
  /**
   * Starts as null, so the first updateVisibility always reports.
   */
  public Long lastArea = null;
  public boolean attached = false;
  public float visiblePercent = 0;

  public ViewabilityTracker(@NonNull View view, @NonNull ResultCallback<Float> callback) {
    this.view = view;
    this.callback = callback;
    listener = new ViewTreeListener();
    visibleRect = new Rect();
    globalRect = new Rect();
  }

  public class ViewTreeListener implements
      ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewabilityTracker owner = ViewabilityTracker.this;

    @Override
    public void onScrollChanged() {
      owner.updateVisibility();
    }

    @Override
    public void onGlobalLayout() {
      owner.updateVisibility();
    }
  }

  /**
   * Reads the current visible area and, if it has changed, updates visiblePercent and reports
   * it to the callback.
   */
  public void updateVisibility() {
    // Stays 0 unless tracking is on, the view is shown, its drawing rect is non-empty and it has a
    // visible global rect. Sizes are multiplied as long to avoid int overflow.
    Long visibleArea = 0L;
    if (attached && view.isShown()) {
      view.getDrawingRect(visibleRect);

      if (Math.abs((long) visibleRect.width() * visibleRect.height()) != 0 &&
              view.getGlobalVisibleRect(globalRect)) {
        visibleArea += Math.abs((long) globalRect.width() * globalRect.height());
      }
    }

    Boolean isCurrentlyVisible = visibleArea > 0;
    if (!isCurrentlyVisible.equals(wasVisible)) {
      wasVisible = isCurrentlyVisible;
    }

    // Compared with equals, not ==, because == on boxed Long values compares identity, which
    // differs from value equality outside the small cached range.
    if (!visibleArea.equals(lastArea)) {
      lastArea = visibleArea;
      float totalArea = view.getMeasuredWidth() * view.getMeasuredHeight();
      // Example: a measured size of 200 by 100 gives 20000; a visible 200 by 50 region gives
      // 10000, so 50.0 is reported. A view that has not been measured reports 0.
      visiblePercent = totalArea <= 0 ? 0 : (visibleArea / totalArea) * 100;
      callback.onResult(visiblePercent);
    }
  }

  public void startTracking() {
    // Set before the first update so the first report uses the real area.
    attached = true;
    view.getViewTreeObserver().addOnScrollChangedListener(listener);
    view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    updateVisibility();
  }

  public void stopTracking() {
    // Cleared before the last update, which makes the area 0, so a nonzero previous area produces
    // a final report of 0.
    attached = false;
    view.getViewTreeObserver().removeOnScrollChangedListener(listener);
    view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    updateVisibility();
  }
}
