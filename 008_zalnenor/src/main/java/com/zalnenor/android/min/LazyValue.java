package com.zalnenor.android.min;

/**
 * Asks its provider once, on the first get, and keeps the value.
 */
public class LazyValue<T> implements ValueProvider<T> {
    public final ValueProvider<T> provider;
    public boolean loaded;
    public T value;

    public LazyValue(ValueProvider<T> provider) {
        this.provider = provider;
    }

    @Override
    public synchronized T get() {
        if (!loaded) {
            value = provider.get();
            loaded = true;
        }
        return value;
    }
}
