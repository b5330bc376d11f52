/*
 * Keeps a value in step with a bound Observable: binding copies the source's current value, then a
 * listener forwards each later change through the parent setter, while the public set ignores
 * every call.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public class BindableValue<T> extends ObservableValue<T> {

    public Observable<T> source;
    public ResultCallback<T> sourceObserver;

    public BindableValue(T value) {
        super(value);
    }

    public void bindSource(@Nullable Observable<T> source) {
        // Removes the listener of any earlier source first, so that source no longer feeds this
        // value.
        unbindSource();
        if (source != null) {
            this.source = source;
            super.set(source.getValue());
            // Goes through super.set because this class's own set does nothing.
            sourceObserver = o -> super.set(o);
            ((ObservableValue) source).addListener(sourceObserver);
        }
    }

    public void unbindSource() {
        if (source != null) {
            source.removeListener(sourceObserver);
        }
    }

    @Override
    public void set(T value) {
        // values are only taken from the bound source
    }

}
