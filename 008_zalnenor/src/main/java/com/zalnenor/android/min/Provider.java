/*
 * Generic supplier: get takes no arguments and returns a value of type T.
 */
package com.zalnenor.android.min;

public interface Provider<T> {
    T get();
}
