/*
 * Holds one value in an AtomicReference and notifies registered ResultCallbacks when a set changes
 * it. The listener list is a CopyOnWriteArrayList, and adding, removing and notifying also lock on
 * that list. As a result, a listener is not added or removed during a notification pass.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ObservableValue<T> implements Observable<T> {

  public final AtomicReference<T> value;
  public final List<ResultCallback<T>> listeners;

  public ObservableValue(T value) {
    this.value = new AtomicReference<>(value);
    this.listeners = new CopyOnWriteArrayList<>();
  }

  public void setValue(@Nullable T value) {
    // getAndSet swaps the value in atomically, so the old value compared below is exactly the one
    // this call replaced.
    T oldValue = this.value.getAndSet(value);
    // Listeners run on the setter's thread only when the value changes; setting "a" twice notifies
    // once, and null to null notifies no one.
    if (!valueEquals(value, oldValue)) {
      synchronized (listeners) {
        for (ResultCallback<T> listener: listeners) {
          listener.onResult(value);
        }
      }
    }
  }

  /**
   * Same as setValue; subclasses such as BindableValue override it to control who may set.
   */
  public void set(@Nullable T value) {
    setValue(value);
  }

  @Nullable
  public T get() {
    return getValue();
  }

  public boolean valueEquals(@Nullable T value1, @Nullable T value2) {
    // Treats two nulls as equal and calls equals on the old value; for example, old "x" and new
    // null gives false.
    return (value2 == null) ? value1 == null : value2.equals(value1);
  }

  @Override
  @Nullable
  public T getValue() {
    return this.value.get();
  }

  @Override
  public void addListener(ResultCallback<T> listener) {
    synchronized (listeners) {
      this.listeners.add(listener);
    }
  }

  @Override
  public void removeListener(ResultCallback<T> listener) {
    synchronized (listeners) {
      this.listeners.remove(listener);
    }
  }
}
