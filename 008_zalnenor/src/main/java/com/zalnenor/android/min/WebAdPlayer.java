/*
 * Loads the ad environment's URI into a new WebView with JavaScript enabled, and treats the page
 * finishing as the end of the load. A main-frame error reports a MediaUriException instead.
 * bindView moves the WebView into the layout's renderer container, and release detaches and
 * destroys it. load must run before bindView, which uses webView without a null check.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;

/**
 * Shows an HTML media file in a WebView inside the layout's renderer container. The playback
 * controls are the static image's: its ProgressTimer counts down the display time once the page
 * has loaded.
 */
public class WebAdPlayer extends StaticImageAdView {
  @Nullable public WebView webView;

  public WebAdPlayer(@NonNull Context context,
                     @NonNull TagResult tagResult,
                     @NonNull TagSettings tagSettings,
                     @NonNull ValueProvider<String> messageProvider,
                     @NonNull String placementId,
                     @NonNull ResultCallback<Boolean> visibleObserver,
                     @NonNull Runnable onComplete,
                     @NonNull ResultCallback<AdPlaybackException> errorCallback,
                     @NonNull Observable<AdViewLayout> viewObservable,
                     @NonNull ResultCallback<NativeAd> telemetry) {
    super(context, tagResult, tagSettings, messageProvider, placementId, visibleObserver, onComplete, errorCallback, viewObservable, telemetry);
  }

  @Override
  public void load(@NonNull CancellationToken cancellationToken, @NonNull Runnable onLoaded, @NonNull ResultCallback<AdPlaybackException> onError) {
    final String url = adEnvironment.getUri().toString();
    webView = new WebView(appContext);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String pageUrl) {
        // runIfActive drops the callback once the token is cancelled. The progressTimer check
        // stops a repeated onPageFinished, for example after a redirect or reload, from starting a
        // second timer or calling onLoaded twice.
        cancellationToken.runIfActive(() -> {
          if (progressTimer != null) return;
          // The timer length is the tag metadata's duration, truncated to int, and onComplete is
          // handed on to the timer.
          progressTimer = new ProgressTimer((int) session.tagMeta.getDuration(), 77, onComplete);
          onLoaded.run();
        });
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for subresources such as images or scripts are ignored; only a failing main page
        // fails the load.
        if (!request.isForMainFrame()) return;
        // The error trackers are the messages of the metadata's error event, or an empty list when
        // the tag has no error event.
        cancellationToken.runIfActive(() -> onError.onResult(new MediaUriException(
            new IOException(String.valueOf(error.getDescription())), url, messages.get(), placementId,
            session.getTagResponse(), NullSafe.mapOrDefault(session.tagMeta.getEventMap().get(TrackingEvent.error),
                StaticImageAdView::getMessages, Collections.emptyList()))));
      }
    });
    // The tag config's header overrides are sent as extra HTTP headers with the page request.
    webView.loadUrl(url, session.getTagResponse().getTag().getConfig().getHeaderOverridesMap());
  }

  @Override
  public void bindView(AdViewLayout layout) {
    // The WebView moves only when it sits in another parent. A view can have just one parent, so
    // it is removed from the old one before being added to the new one.
    if (webView.getParent() != layout.getRendererContainer()) {
      NullSafe.ifPresent((ViewGroup) webView.getParent(), parent -> parent.removeView(webView));
      ((ViewGroup) layout.getRendererContainer()).addView(webView);
    }
    webView.bringToFront();
    visibleObserver.onResult(false);
    layout.setForceHideVolumeControl(true); // the page's sound is not controlled here
  }

  @Override
  public void release() {
    // The view is detached from its parent before destroy, and the field is then cleared so the
    // destroyed view is no longer held.
    NullSafe.ifPresent(webView, view -> {
      NullSafe.ifPresent((ViewGroup) view.getParent(), parent -> parent.removeView(view));
      view.destroy();
    });
    webView = null;
    // The parent's release runs last, after the WebView is gone.
    super.release();
  }
}
