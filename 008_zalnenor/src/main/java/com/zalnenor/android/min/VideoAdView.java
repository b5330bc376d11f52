/*
 * Video ad view that ties the player surface, visibility measurement, sizing and presentation
 * together. Surface changes from the TextureView become SurfaceUpdate values, or null when the
 * surface is destroyed, and are passed to the caller's callback. Visibility percentages from the
 * tracker are forwarded, together with this view, to visibleAreaListener. The presenter and
 * tracker follow the window lifecycle: they start on attach and stop on detach. The observables
 * and controllers given to the constructor are returned unchanged by the AdStateProvider getters.
 */
package com.zalnenor.android.min;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

@SuppressLint("ViewConstructor")
public class VideoAdView extends AdViewLayout implements AdViewPresenter.AdStateProvider {
	public final ViewabilityTracker visibilityTracker;
	public final RendererSizer<VideoAdView> assetLoader;
	public final AdViewPresenter<VideoAdView> displayConfigurator;
	@NonNull
	public final Observable<SizeState.Size> progress;
	@NonNull
	public final Observable<Boolean> shutterState;
	@NonNull
	public final AudioStateController volume;
	@NonNull
	public final PairCallback<VideoAdView, Float> visibleAreaListener;
	@NonNull
	public final Observable<FeedAdMediaPlayer.PlayerState> playerState;
	@NonNull
	public final AdStateMachine adState;
	@NonNull
	public final String placementId;

	public VideoAdView(Context context, @NonNull PairCallback<VideoAdView, Float> visibleAreaListener, @NonNull AudioStateController volume, @NonNull Observable<SizeState.Size> progress, @NonNull Observable<FeedAdMediaPlayer.PlayerState> playerState, @NonNull AdStateMachine adState, @NonNull Observable<Boolean> shutterState, @NonNull String placementId, @NonNull ResultCallback<SurfaceUpdate> surfaceCallback) {
		super(context);

		this.visibleAreaListener = visibleAreaListener;
		this.volume = volume;
		this.progress = progress;
		this.playerState = playerState;
		this.adState = adState;
		this.shutterState = shutterState;
		this.placementId = placementId;

		// Each helper receives this view before the constructor has finished; the tracker's
		// percentages reach visibleAreaListener through dispatchVisibleArea.
		this.visibilityTracker = new ViewabilityTracker(this, f -> dispatchVisibleArea(f));
		this.assetLoader = new RendererSizer<>(this);
		this.displayConfigurator = new AdViewPresenter<>(this);

		getTextureView().setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				// Both a newly available surface and a size change send a new SurfaceUpdate, so
				// the callback sees every size the surface takes.
				surfaceCallback.onResult(new SurfaceUpdate(surface, width, height));
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
				surfaceCallback.onResult(new SurfaceUpdate(surface, width, height));
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				// Null tells the callback that the surface is gone; returning true lets the
				// TextureView release the SurfaceTexture itself, so nothing may render to it
				// afterwards.
				surfaceCallback.onResult(null);
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Both steps run after the superclass attach, and onDetachedFromWindow undoes them in the
		// same order.
		displayConfigurator.attach();
		visibilityTracker.startTracking();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		displayConfigurator.detach();
		visibilityTracker.stopTracking();
	}

	@Override
	public void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Any visibility change, including one on an ancestor passed as changedView, prompts a
		// tracker update.
		visibilityTracker.updateVisibility();
	}

	@Override
	public float getVisibleAreaPercentage() {
		// Returns the tracker's stored percentage without recomputing it.
		return visibilityTracker.visiblePercent;
	}

	public void setAsset(@NonNull TagSettings asset) {
		assetLoader.setMediaFile(asset);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The sizer sees the measure specs before the layout does its own measuring.
		assetLoader.onMeasure(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void dispatchVisibleArea(float visibleAreaPercentage) {
		visibleAreaListener.accept(this, visibleAreaPercentage);
	}

	@Override
	public @NonNull Observable<SizeState.Size> getProgress() {
		return progress;
	}

	@Override
	public @NonNull Observable<FeedAdMediaPlayer.PlayerState> getPlayerState() {
		return playerState;
	}

	@Override
	public @NonNull AdStateMachine getAdState() {
		return adState;
	}

	@Override
	public @NonNull Observable<Boolean> getShutterState() {
		return shutterState;
	}

	@Override
	public View getBtnSkip() {
		return super.getBtnSkip();
	}

	@Override
	public @NonNull String getPlacementId() {
		return placementId;
	}

	@Override
	public void setDisplayConfiguration(AdPlaybackConfig displayConfiguration) {
		// The configuration is stored before updateViews, so the refresh uses the new values.
		this.displayConfigurator.config = displayConfiguration;
		this.displayConfigurator.updateViews();
	}

	@NonNull
	@Override
	public AudioStateController getVolume() {
		return volume;
	}
}
