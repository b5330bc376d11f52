/*
 * Weak reference to a View that lets the view be garbage collected.
 */
package com.iab.omid.library.bidmachine.weakreference;

import android.view.View;

import java.lang.ref.WeakReference;

public class a extends WeakReference<View> {
    public a(View view) {
        super(view);
    }
}
