/*
 * Adapts a standalone interstitial ad handler to the public InterstitialAd API and hosts the
 * loaded ad view in a dialog. The handler's load, error, skip and completion callbacks arrive here
 * and are forwarded to the InterstitialAdListener. When the ad loads, showDialog builds a dialog
 * wrapper and hands it to the listener; once the dialog fragment reports ready, attachDialog
 * stores its controller and attaches the ad view. Terminal events go through the dispatcher and
 * then close the dialog if a controller is attached.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdDialog;
import com.zalnenor.android.InterstitialAdListener;
import com.zalnenor.android.StandaloneAdListener;

public class InterstitialAdImpl2 implements InterstitialAd, StandaloneAdListener {
  public final StandaloneAdHandler adImpl;
  public final InterstitialAdListener listener;
  public final ConditionalExecutor dispatcher;
  public Activity activity;
  public View adView;
  public DialogController dialogController;

  public InterstitialAdImpl2(@NonNull Activity activity,
                             @NonNull String placementId,
                             @NonNull PlacementCache cache,
                             @NonNull InterstitialAdListener listener,
                             @NonNull PlacementContentInfo contentInfo) {

    this.activity = activity;
    this.listener = listener;
    // The limit of 1 is shared by onCanceled, onError, onPlacementComplete and onSkipped, since
    // all of them are routed through this one dispatcher.
    dispatcher = ConditionalExecutor.withLimit(1);
    // This object is passed twice, so the handler's callbacks land in this class's onAdLoaded,
    // onError, onSkipped and related methods.
    adImpl = new InterstitialAdImpl(this, activity, placementId, cache, this, contentInfo);
  }

  @Override
  public void cancel() {
    adImpl.cancel();
    dispatcher.onResult(listener::onCanceled);
    closeDialog();
  }


  @Override
  public <T extends View & AdViewConfig> void onAdLoaded(T view) {
    adView = view;
    showDialog();
  }

  @Override
  public void onError(FeedAdError error) {
    dispatcher.onResult(() -> listener.onError(error));
    closeDialog();
  }

  @Override
  public void onPlacementComplete() {
    dispatcher.onResult(listener::onPlacementComplete);
    closeDialog();
  }

  @Override
  public void onSkipped() {
    dispatcher.onResult(listener::onSkipped);
    closeDialog();
  }

  @Override
  public void onOpened() {
    // Reported directly rather than through the dispatcher, so it does not count against the
    // dispatcher's limit.
    listener.onOpened();
  }

  public final void showDialog() {

    InterstitialDialog dialogImpl;

    // A FragmentActivity gets a support-library dialog on its support fragment manager; any other
    // activity gets the framework fragment manager. Both use the same tag and callbacks.
    if (activity instanceof FragmentActivity) {

      FragmentActivity activity = (FragmentActivity) this.activity;

      InterstitialDialogFragment dialog = new InterstitialDialogFragment();
      dialog.readyListener = dialogController -> attachDialog(dialogController);
      dialog.cancelListener = dialogInterface -> onDialogCancelled(dialogInterface);

      dialogImpl = new InterstitialDialog() {

        @Override
        public void show() {
          dialog.show(activity.getSupportFragmentManager(), "InterstitialHandler");
        }

        @Override
        public void setCancelable(boolean cancelable) {
          dialog.setCancelable(cancelable);
        }
      };
    } else {

      InterstitialDialogFragment2 dialog = new InterstitialDialogFragment2();
      dialog.readyListener = c -> attachDialog(c);
      dialog.cancelListener = i -> onDialogCancelled(i);

      dialogImpl = new InterstitialDialog() {

        @Override
        public void show() {
          dialog.show(activity.getFragmentManager(), "InterstitialHandler");
        }

        @Override
        public void setCancelable(boolean cancelable) {
          dialog.setCancelable(cancelable);
        }
      };
    }

    // The dialog is not shown here; the listener decides when to call show() on the wrapper.
    listener.onAdLoaded(dialogImpl);
  }

  public final void attachDialog(DialogController dialogController) {
    this.dialogController = dialogController;
    dialogController.attachView(adView);
  }

  public final void onDialogCancelled(DialogInterface dialogInterface) {
    // cancel() then cancels the handler and closes the dialog.
    dispatcher.onResult(listener::onCanceled);
    cancel();
  }

  public final void closeDialog() {
    // Does nothing until attachDialog has run, that is, before the dialog fragment reports ready.
    NullSafe.ifPresent(dialogController, c -> c.close());
  }

  public interface DialogController {
    void attachView(View contentView);

    void close();
  }

  /**
   * Both settings reach the ad view only once it has loaded; calls made before then are dropped.
   */
  public abstract class InterstitialDialog implements InterstitialAdDialog {

    @Override
    public void setShutterDrawable(@Nullable Drawable shutterDrawable) {
      NullSafe.ifPresent(adView, v -> ((AdViewConfig) v).setShutterDrawable(shutterDrawable));
    }

    @Override
    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
      NullSafe.ifPresent(adView, v -> ((AdViewConfig) v).setShowLoadingIndicator(showLoadingIndicator));
    }
  }
}
