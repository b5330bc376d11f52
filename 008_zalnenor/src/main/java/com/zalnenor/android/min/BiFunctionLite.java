/*
 * Two-argument function whose apply is redeclared with no throws clause.
 */
package com.zalnenor.android.min;

public interface BiFunctionLite<T, U, R> extends ThrowingBiFunction<T, U, R> {

	@Override
	R apply(T t, U u);
}
