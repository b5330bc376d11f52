/*
 * Abstract RelativeLayout that inflates one fixed content layout into itself and keeps references
 * to its child views in public fields, which the getters return. Every constructor runs the
 * matching superclass constructor and then initViews, so the fields are filled once construction
 * returns. Subclasses supply the placement id, the display configuration and the visible area
 * percentage. setShutterDrawable stores the drawable and applies it to the shutter view at once,
 * so it depends on initViews having found that view.
 */
package com.zalnenor.android.min;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.R;

/*
   base ad view layout. inflates the ad view content and exposes its child views
 */
public abstract class AdViewLayout extends RelativeLayout implements AdViewConfig {

    /**
     * Assigned by initViews through findViewById; a field stays null when the inflated layout has
     * no view with its id.
     */
    public TextureView textureView;
    public ImageView imageView;
    public ToggleButton btnMute;
    public View btnMore;
    public TextView btnMoreText;
    public TextView countdown;
    public View progressBar;
    public ImageView shutter;
    public View btnSkip;
    public TextView skipText;
    public View skipContainer;
    public View primaryClickSurface;
    public View rendererContainer;

    /**
     * initViews resets this to false; the setter only stores the value and touches no view here.
     */
    public boolean forceHideVolumeControl;
    /**
     * initViews sets this to true; the setter only stores the value.
     */
    public boolean showLoadingIndicator;

    /**
     * Last drawable given to setShutterDrawable; initViews does not reset it.
     */
    public @Nullable Drawable shutterDrawable;

    public AdViewLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AdViewLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public AdViewLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument View constructor exists only from API 21, which this annotation records;
     * code for older platforms must use the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdViewLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViews();
    }

    @NonNull
    public abstract String getPlacementId();
    public abstract void setDisplayConfiguration(AdPlaybackConfig config);
    public abstract float getVisibleAreaPercentage();

    public ToggleButton getBtnMute() {
        return btnMute;
    }
    public View getBtnMore() {
        return btnMore;
    }
    public TextView getBtnMoreText() {
        return btnMoreText;
    }
    public TextView getCountdown() {
        return countdown;
    }
    public View getProgressBar() {
        return progressBar;
    }
    public ImageView getShutter() {
        return shutter;
    }
    public View getBtnSkip() {
        return btnSkip;
    }
    public TextView getSkipText() {
        return skipText;
    }
    public View getSkipContainer() {
        return skipContainer;
    }
    public TextureView getTextureView() {
        return textureView;
    }
    public ImageView getImageView() {
        return imageView;
    }
    /**
     * view for handling click events.
     */
    public View getPrimaryClickSurface() {
        return primaryClickSurface;
    }
    public View getRendererContainer() {
        return rendererContainer;
    }

    public void setForceHideVolumeControl(boolean value) {
        forceHideVolumeControl = value;
    }

    @Override
    public void setShutterDrawable(Drawable drawable) {
        this.shutterDrawable = drawable;
        // Throws a NullPointerException if initViews found no shutter view.
        shutter.setImageDrawable(this.shutterDrawable);
    }

    public Drawable getShutterDrawable() {
        return this.shutterDrawable;
    }

    @Override
    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
        this.showLoadingIndicator = showLoadingIndicator;
    }

    @Override
    public String toString() {
        // Appends the view tag in parentheses; with no tag set, the text ends in " (null)".
        return super.toString() + " (" + getTag() + ")";
    }

    public final void initViews() {

        // Clearing first means a second call replaces the content instead of stacking another
        // copy; inflate with this as root attaches the inflated views directly to this layout.
        removeAllViews();
        inflate(getContext(), R.layout.feedad_ad_view_content, this);

        // Each cast throws ClassCastException if the id points to a different widget type.
        btnMute = (ToggleButton)findViewById(R.id.vb_btn_mute);
        btnMore = findViewById(R.id.vb_btn_more);
        btnMoreText = (TextView)findViewById(R.id.vb_btn_more_text);
        countdown = (TextView)findViewById(R.id.vb_countdown);
        progressBar = findViewById(R.id.progress);
        shutter = (ImageView)findViewById(R.id.vb_shutter);
        btnSkip = findViewById(R.id.vb_btn_skip);
        skipText = (TextView)findViewById(R.id.vb_skip_text);
        skipContainer = findViewById(R.id.vb_skip_container);
        textureView = (TextureView)findViewById(R.id.vb_video_renderer);
        imageView = (ImageView)findViewById(R.id.vb_image_renderer);
        primaryClickSurface = findViewById(R.id.vb_primary_click_surface);
        rendererContainer = findViewById(R.id.vb_renderer_container);

        // Because these flags are reset here, calling initViews again discards any value set
        // earlier through the setters.
        forceHideVolumeControl = false;
        showLoadingIndicator = true;
    }
}
