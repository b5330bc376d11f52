/*
 * Fans ad listener callbacks out to the registered listeners on the main thread, while a small
 * state machine keeps their order valid. A load moves the state from Uninitialized to Loaded,
 * completion or an error moves it to Completed, calls that don't fit the current state are
 * dropped, and reset starts over.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerDispatcher implements FeedAdListener {

  public enum State {
    Uninitialized, Loaded, Completed
  }

  /**
   * Copy-on-write, so a dispatch iterates a snapshot even if listeners are added or removed
   * meanwhile.
   */
  public final List<FeedAdListener> listeners = new CopyOnWriteArrayList<>();

  public State state;

  public ListenerDispatcher() {
    reset();
  }

  public void reset() {
    state = State.Uninitialized;
  }

  @Override
  public void onAdLoaded(@NonNull String placementId) {
    if (state != State.Uninitialized) return;
    dispatch(l -> l.onAdLoaded(placementId));
    state = State.Loaded;
  }

  @Override
  public void onPlacementComplete(@NonNull String placementId) {
    if (state != State.Loaded) return;
    dispatch(l -> l.onPlacementComplete(placementId));
    state = State.Completed;
  }

  @Override
  public void onOpened(@NonNull String placementId) {
    if (state != State.Loaded) return;
    dispatch(l -> l.onOpened(placementId));
  }

  @Override
  public void onError(@Nullable String placementId, @NonNull FeedAdError error) {
    // Completion only follows Loaded and an error is ignored once Completed, so at most one of the
    // two final callbacks reaches listeners per cycle.
    if (!AdUtils.isOneOf(state, State.Uninitialized, State.Loaded)) return;
    dispatch(l -> l.onError(placementId, error));
    state = State.Completed;
  }

  public final void dispatch(ResultCallback<FeedAdListener> callback) {
    AdUtils.runOnMainThread(() -> {
      for (final FeedAdListener listener : listeners) {
        callback.onResult(listener);
      }
    });
  }
}
