/*
 * Lazily created shared bindable view size that starts at zero width and zero height.
 */
package com.zalnenor.android.min;

public class DefaultViewState extends BindableValue<SizeState.Size> {
    public static DefaultViewState instance;

    public DefaultViewState() {
        // Starts at 0 by 0 until a real size is bound.
        super(new SizeState.Size(0, 0));
    }

    public static DefaultViewState getInstance() {
        if (instance == null) {
            instance = new DefaultViewState();
        }
        return instance;
    }
}
