package com.zalnenor.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.min.AdPlayerView;

/**
 * A view bound to one placement ID. Every constructor throws IllegalArgumentException when
 * FeedAd.validatePlacementId rejects the ID.
 */
public final class FeedAdView extends AdPlayerView {

    public String placementId;

    /**
     * Creates a new instance with a placement ID
     *
     * @param context     the context
     * @param placementId the placement ID
     * @throws IllegalArgumentException if the placement ID is not valid, see
     *                                  {@link FeedAd#validatePlacementId(String)}
     */
    public FeedAdView(Context context, @NonNull String placementId) {
        // The super call must come first, so the view exists before the ID is checked. An invalid
        // ID still makes the constructor throw.
        super(context);
        if (FeedAd.validatePlacementId(placementId)) {
            this.placementId = placementId;
        } else {
            throw new IllegalArgumentException("the placement id is not valid: " + placementId);
        }
    }

    /**
     * Creates a new instance with the attributes set in XML
     *
     * @param context the context
     * @param attrs   the attribute set
     * @throws IllegalArgumentException if the placement ID is not valid, see
     *                                  {@link FeedAd#validatePlacementId(String)}
     */
    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0, 0);
    }

    /**
     * Creates a new instance with the attributes set in XML
     *
     * @param context      the context
     * @param attrs        the attribute set
     * @param defStyleAttr the default style
     * @throws IllegalArgumentException if the placement ID is not valid, see
     *                                  {@link FeedAd#validatePlacementId(String)}
     */
    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Creates a new instance with the attributes set in XML
     *
     * @param context      the context
     * @param attrs        the attribute set
     * @param defStyleAttr the default style
     * @param defStyleRes  the default style resource
     * @throws IllegalArgumentException if the placement ID is not valid, see
     *                                  {@link FeedAd#validatePlacementId(String)}
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Placement ID getter
     *
     * @return the placement ID
     */
    @NonNull
    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void setShutterDrawable(@Nullable Drawable shutterDrawable) {
        super.setShutterDrawable(shutterDrawable);
    }

    public final void applyAttributes(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        // Constructors without a default style attribute or resource pass 0, which means none.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FeedAdView,
                defStyleAttr, defStyleRes);
        // The finally block recycles the TypedArray even if reading an attribute throws. The array
        // must not be used after recycle.
        try {
            // A missing placement attribute gives null, which the check after the finally block
            // rejects.
            placementId = array.getString(R.styleable.FeedAdView_feedadPlacementId);

            Drawable shutterDrawable = array
                    .getDrawable(R.styleable.FeedAdView_feedadShutterDrawable);
            // Without a shutter attribute, the view keeps whatever drawable the parent already
            // set.
            if (shutterDrawable != null) {
                setShutterDrawable(shutterDrawable);
            }

            // The loading indicator is shown when the attribute is absent.
            setShowLoadingIndicator(
                    array.getBoolean(R.styleable.FeedAdView_feedadShowLoadingIndicator,
                            true));
        } finally {
            array.recycle();
        }
        // The TypedArray is already recycled when this exception is thrown.
        if (!FeedAd.validatePlacementId(placementId)) {
            throw new IllegalArgumentException("the placement id is not valid: " + placementId);
        }
    }

}
