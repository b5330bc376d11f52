/*
 * Callback that receives two values, left and right, and returns nothing.
 */
package com.zalnenor.android.min;

public interface PairCallback<L,R> {
	void accept(L left, R right);
}
