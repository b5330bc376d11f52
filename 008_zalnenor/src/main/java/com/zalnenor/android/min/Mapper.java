package com.zalnenor.android.min;

/**
 * Turns a value into another.
 */
public interface Mapper<T, U> {
    U map(T value);
}
