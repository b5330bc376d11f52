/*
 * Redeclares Provider's get() under a separate interface type, adding nothing else.
 */
package com.zalnenor.android.min;

public interface ValueProvider<T> extends Provider<T> {
	@Override
	public T get();
}
