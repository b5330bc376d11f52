/*
 * Cancellation flag that can be nested: a token is active only while neither it nor any of its
 * ancestors has been cancelled. Cancelling a parent therefore stops all of its children, but
 * cancelling a child never affects the parent.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public class CancellationToken {
	@Nullable
	public CancellationToken parent;
	public final AtomicBoolean active;

	public CancellationToken(@Nullable CancellationToken parent) {
		this.parent = parent;
		this.active = new AtomicBoolean(true);
	}

	public boolean isActive() {
		// Walks the parent chain recursively and stops at a root, whose parent is null.
		return (parent == null || parent.isActive()) && active.get();
	}

	public void runIfActive(Runnable action) {
		// Activity is checked once, before the action starts, so a cancel that happens while the
		// action runs does not interrupt it.
		if (isActive()) {
			action.run();
		}
	}

	public void cancel() {
		active.set(false);
	}

	public CancellationToken createChild() {
		return new CancellationToken(this);
	}
}
