package com.zalnenor.android.min;

import androidx.annotation.Nullable;

/**
 * Holds a value and tells registered listeners about changes. getValue may return null.
 */
public interface Observable<T> {
  /**
   * Adds a listener to this observable to inform about value changes
   * @param listener the listener to add
   */
  void addListener(ResultCallback<T> listener);

  /**
   * Removes the given listener from this observable
   * @param listener the listener to remove
   */
  void removeListener(ResultCallback<T> listener);

  /**
   * Returns the current value of this observable.
   * @return the current value
   */
  @Nullable
  T getValue();
}
