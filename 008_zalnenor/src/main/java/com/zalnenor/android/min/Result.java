package com.zalnenor.android.min;

/**
 * A value, or the error that kept it from being made.
 */
public class Result<T> {
    public final T value;
    public final Throwable error;

    public Result(T value) {
        this.value = value;
        this.error = null;
    }

    public Result(Throwable error) {
        this.value = null;
        this.error = error;
    }
}
