/*
 * Wraps a WeakReference in an ObservableValue and relays each new reference to its own listener
 * list as the plain value. set replaces the reference, which triggers that relay. map builds a
 * derived Observable that applies a mapper on every read and on every notification.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a view without keeping it alive, and tells listeners when another one is set.
 */
public class WeakValueHolder<T> implements Observable<T> {
    /**
     * set stores a new WeakReference each time. WeakReference does not override equals, so two
     * references to the same value are never equal.
     */
    public final ObservableValue<WeakReference<T>> reference;
    /**
     * CopyOnWriteArrayList lets listeners add or remove themselves during a notification without a
     * ConcurrentModificationException.
     */
    public final List<ResultCallback<T>> listeners = new CopyOnWriteArrayList<>();

    public WeakValueHolder(@Nullable T value) {
        reference = new ObservableValue<>(new WeakReference<>(value));
        reference.addListener(ref -> {
            // The referent may already have been collected, in which case listeners receive null.
            T current = ref == null ? null : ref.get();
            for (ResultCallback<T> listener : listeners) {
                listener.onResult(current);
            }
        });
    }

    @Nullable
    public T get() {
        WeakReference<T> ref = reference.getValue();
        return ref == null ? null : ref.get();
    }

    @Nullable
    @Override
    public T getValue() {
        return get();
    }

    public void set(@Nullable T value) {
        reference.setValue(new WeakReference<>(value));
    }

    @Override
    public void addListener(ResultCallback<T> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ResultCallback<T> listener) {
        listeners.remove(listener);
    }

    /**
     * The held value seen through the mapper, following each change.
     */
    @NonNull
    public <U> Observable<U> map(@NonNull Mapper<T, U> mapper) {
        return new Observable<U>() {
            final Map<ResultCallback<U>, ResultCallback<T>> mapped = new HashMap<>();

            @Override
            public void addListener(ResultCallback<U> listener) {
                ResultCallback<T> each = value -> listener.onResult(mapper.map(value));
                // The wrapper is kept per listener so removeListener can find the exact callback
                // it registered. Adding the same listener twice overwrites the map entry, while
                // both wrappers stay registered on the holder.
                mapped.put(listener, each);
                WeakValueHolder.this.addListener(each);
            }

            @Override
            public void removeListener(ResultCallback<U> listener) {
                // For a listener that was never added, remove gets null, and the list removes
                // nothing.
                WeakValueHolder.this.removeListener(mapped.remove(listener));
            }

            @Nullable
            @Override
            public U getValue() {
                // The held value, possibly null, goes straight to the mapper, so the mapper must
                // accept null.
                return mapper.map(get());
            }
        };
    }
}
