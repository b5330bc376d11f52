package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class NullSafe {

  /**
   * Returned when the callback already ran, so a fallback passed to execute() is ignored.
   */
  public static final Cancelable NO_OP = r -> {
  };

  /**
   * Returned when the value was absent, so a fallback passed to execute() runs at once.
   */
  public static final Cancelable RUN_IMMEDIATELY = r -> r.run();

  /**
   * Throws IllegalArgumentException if the value is null otherwise return it.
   */
  public static <T> T checkNotNull(@Nullable T value) {
    return checkNotNullWithMessage(value, "argument is null");
  }

  /**
   * Throws IllegalArgumentException with the given message if the value is null otherwise return it.
   */
  public static <T> T checkNotNullWithMessage(@Nullable T value, String message) {
    if (value != null) {
      return value;
    }
    throw new IllegalArgumentException(message);
  }

  @NonNull
  public static <T> T firstNonNull(@Nullable T value, @NonNull T defaultValue) {
    return value != null ? value : defaultValue;
  }

  /**
   * Maps the value if it is non-null or returns the defaultValue.
   */
  @NonNull
  public static <T, U> U mapOrDefault(@Nullable T value,
                                      @NonNull Mapper<T, U> mapper,
                                      @NonNull U defaultValue) {
    // The mapper is never called for a null value.
    return value != null ? mapper.map(value) : defaultValue;
  }

  /**
   * Invokes the callback if the value is non-null and returns NO_OP; otherwise returns RUN_IMMEDIATELY.
   */
  public static <T> Cancelable ifPresent(T value, ResultCallback<T> callback) {
    if (value != null) {
      callback.onResult(value);
      return NO_OP;
    }
    return RUN_IMMEDIATELY;
  }

  /**
   * Same as above but accepts weak references and passes the value only if it's present.
   */
  public static <T> Cancelable ifPresentWeak(@Nullable WeakReference<T> ref, ResultCallback<T> callback) {
    // A null reference and a cleared reference both count as absent.
    return ifPresent(ref != null ? ref.get() : null, callback);
  }

  public interface Cancelable {
    void execute(Runnable onComplete);
  }
}
