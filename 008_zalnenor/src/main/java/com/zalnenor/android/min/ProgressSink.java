/*
 * A callback for size results that can also be released.
 */
package com.zalnenor.android.min;

public interface ProgressSink extends ResultCallback<SizeState.Size>
{
    void release();
}
