/*
 * A player view that manages an ad's visibility, sizing, presentation and drawing surface through
 * four helper objects it creates for itself. Attaching to a window registers the view with the
 * shared MainViewTracker, starts the presenter and area tracking, and binds a surface. Detaching
 * undoes those steps. Changes in visible area come back through onVisibleAreaChanged, which either
 * forwards them to a running FeedAdService or stores a weak reference to this view in
 * FeedAdManager. The state getters return shared process-wide instances rather than per-view
 * state.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalnenor.android.FeedAd;
import com.zalnenor.android.core.FeedAdService;

import java.lang.ref.WeakReference;

public abstract class AdPlayerView extends AdViewLayout implements AdViewPresenter.AdStateProvider {
    public final ViewabilityTracker areaTracker;
    public final RendererSizer<AdPlayerView> assetController;
    public final AdViewPresenter<AdPlayerView> displayController;
    public final SurfaceTextureBinder<AdPlayerView> textureController;

    {
        // The instance initializer runs in all four constructors, right after the superclass
        // constructor returns, so each helper is built before any attach, measure or visibility
        // callback can reach it; the tracker's callback routes area changes to
        // onVisibleAreaChanged.
        areaTracker = new ViewabilityTracker(this, o -> onVisibleAreaChanged(o));
        assetController = new RendererSizer<>(this);
        displayController = new AdViewPresenter<>(this);
        textureController = new SurfaceTextureBinder<>(this, SurfaceManager.getInstance());
    }

    public AdPlayerView(Context context) {
        super(context);
    }

    public AdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is added to the shared tracker before its own helpers start, so the tracker
        // already holds it when the first area callback arrives.
        MainViewTracker.getInstance().viewsByArea.add(this);
        this.displayController.attach();
        this.areaTracker.startTracking();
        SurfaceTextureBinder<AdPlayerView> binder = this.textureController;
        // The surface manager supplies a surface for this view, and the binder keeps it;
        // onBecomeMainView repeats this same request.
        binder.setSurface(binder.surfaceManager.requestSurface(binder.view));
        // A new listener is set on each attach, and detach clears it to null so the texture view
        // no longer calls back into the surface manager.
        binder.view.getTextureView().setSurfaceTextureListener(new TextureViewListener(binder.view, binder.surfaceManager));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.displayController.detach();
        this.areaTracker.stopTracking();
        // The listener is cleared before the view leaves the shared tracker, the reverse of the
        // order used in onAttachedToWindow.
        this.textureController.view.getTextureView().setSurfaceTextureListener(null);
        MainViewTracker.getInstance().viewsByArea.remove(this);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of this view or any of its ancestors make the tracker measure the
        // visible area again.
        this.areaTracker.updateVisibility();
    }

    @Override
    public float getVisibleAreaPercentage() {
        return areaTracker.visiblePercent;
    }

    public void setAsset(@NonNull TagSettings asset) {
        assetController.setMediaFile(asset);
    }

    @Override
    public void onMeasure(int mWidthMeasureSpec, int mHeightMeasureSpec) {
        // The asset controller sees the measure specs before the superclass measures, so it can
        // act on the sizes for the current asset in the same pass.
        assetController.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec);
        super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec);
    }

    @Override
    public void setDisplayConfiguration(AdPlaybackConfig configuration) {
        AdViewPresenter<AdPlayerView> presenter = this.displayController;
        // The config is stored on the presenter first because updateViews reads it when it
        // redraws.
        presenter.config = configuration;
        presenter.updateViews();
    }

    @Override
    @NonNull
    public AudioStateController getVolume() {
        return DefaultPlayerState.getInstance();
    }

    @Override
    @NonNull
    public Observable<SizeState.Size> getProgress() {
        return DefaultViewState.getInstance();
    }

    @Override
    @NonNull
    public Observable<FeedAdMediaPlayer.PlayerState> getPlayerState() {
        return PlayerStateHolder.getInstance();
    }

    @Override
    @NonNull
    public AdStateMachine getAdState() {
        // Lazily creates one shared IdleState that every player view returns; TrueFlag below is
        // handled the same way.
        if (IdleState.instance == null) {
            IdleState.instance = new IdleState();
        }
        return IdleState.instance;
    }

    @Override
    @NonNull
    public Observable<Boolean> getShutterState() {
        if (TrueFlag.instance == null) {
            TrueFlag.instance = new TrueFlag();
        }
        return TrueFlag.instance;
    }

    /**
     * Called when this view becomes the main ad view; binds the surface for it again.
     */
    public void onBecomeMainView() {
        SurfaceTextureBinder<AdPlayerView> binder = this.textureController;
        binder.setSurface(binder.surfaceManager.requestSurface(binder.view));
    }

    public final void onVisibleAreaChanged(float visibleAreaPercent) {
        // This runs on every area change, so the view is re-added to the tracker even when it is
        // already registered.
        MainViewTracker.getInstance().viewsByArea.add(this);
        FeedAdManager instance = FeedAdManager.getInstance();
        if (instance.checkInitialized() && FeedAd.isSupported()) {
            FeedAdService service = instance.service;
            // If the service is missing or not running, only the latest view is kept, as a weak
            // reference that does not keep the view alive; the area value itself is dropped.
            if (service == null || !service.running) {
                instance.playerViewRef = new WeakReference<>(this);
            } else {
                service.onViewVisibilityChanged(this, visibleAreaPercent);
            }
        }
    }
}
