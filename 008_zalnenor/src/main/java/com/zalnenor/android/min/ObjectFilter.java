/*
 * A single-method predicate that decides whether an item of type T is accepted.
 */
package com.zalnenor.android.min;

public interface ObjectFilter<T> {
  boolean accept(T item);
}
