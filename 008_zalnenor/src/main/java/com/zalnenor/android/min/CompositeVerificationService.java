/*
 * Fans each renderer call out to a collection of child renderers, in iteration order. Every child
 * call is wrapped on its own, so a child that throws is skipped silently. The remaining children
 * still receive attach, ad events and release.
 */
package com.zalnenor.android.min;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

public class CompositeVerificationService implements AdRenderer {
  @NonNull public final Collection<AdRenderer> children;

  public CompositeVerificationService(@NonNull Collection<AdRenderer> children) {
    // Kept by reference, so later changes to the collection change which children receive calls.
    this.children = children;
  }

  @Override
  public void attach(@Nullable View view) {
    for(AdRenderer child : children) {
      try {
        child.attach(view);
      } catch (Throwable error) {
      }
    }
  }

  @Override
  public void onAdEvent(@NonNull NativeAd event) {
    for (AdRenderer child : children) {
      try {
        child.onAdEvent(event);
      } catch (Throwable error) {
      }
    }
  }

  @Override
  public void release() {
    for(AdRenderer child : children) {
      try {
        child.release();
      } catch (Throwable error) {
      }
    }
  }
}
