/*
 * Observable width and height pair that starts at 0 by 0; reset publishes a new zero Size rather
 * than changing the old one, since Size is immutable.
 */
package com.zalnenor.android.min;

public class SizeState extends ObservableValue<SizeState.Size> {

    public SizeState() {
        super(new Size(0, 0));
    }

    public void reset() {
        setValue(new Size(0, 0));
    }

    public static final class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }
    }
}
