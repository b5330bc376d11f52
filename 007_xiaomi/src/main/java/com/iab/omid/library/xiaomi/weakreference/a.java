/*
 * Weakly holds a View, so this reference alone never keeps it from garbage collection.
 */
package com.iab.omid.library.xiaomi.weakreference;

import android.view.View;

import java.lang.ref.WeakReference;

public class a extends WeakReference<View> {
    public a(View view) {
        super(view);
    }
}
