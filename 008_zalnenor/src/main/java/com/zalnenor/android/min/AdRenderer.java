/*
 * Contract for a renderer that is attached to a view, receives ad events and is finally released.
 */
package com.zalnenor.android.min;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdRenderer
{
    void attach(@Nullable View view);

    void onAdEvent(@NonNull NativeAd event);

    void release();
}
