/*
 * Value object pairing a SurfaceTexture with its current width and height; two updates are equal
 * only when all three fields match.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;

public class SurfaceUpdate {
	public final SurfaceTexture surface;
	public final int width;
	public final int height;

	public SurfaceUpdate(SurfaceTexture surface, int width, int height) {
		this.surface = surface;
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SurfaceUpdate other = (SurfaceUpdate) o;

		if (width != other.width) return false;
		if (height != other.height) return false;
		// The surface must be non-null here and in hashCode, or both methods throw
		// NullPointerException.
		return surface.equals(other.surface);
	}

	@Override
	public int hashCode() {
		int result = surface.hashCode();
		result = 31 * result + width;
		// With a surface hash of h, width 2 and height 3, the result is (31h+2)*31+3 = 961h+65.
		result = 31 * result + height;
		return result;
	}
}
