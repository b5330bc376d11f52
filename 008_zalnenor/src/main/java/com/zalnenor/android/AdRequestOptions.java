package com.zalnenor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.min.NullSafe;
import com.zalnenor.android.min.PlacementContentInfo;

/**
 * A set of options for a specific ad request
 */
public final class AdRequestOptions implements PlacementContentInfo {

    /**
     * Builder for {@link AdRequestOptions}
     */
    public static final class Builder {

        /**
         * Both fields start as null, and create() passes them on unchecked. A setter that is never
         * called leaves a null in the built options.
         */
        public PlacementContext placementContext;
        public String contentUrl;

        /**
         * Setter for the placement context
         *
         * @param placementContext the placement context
         * @return a builder
         */
        @NonNull
        public Builder setPlacementContext(@NonNull PlacementContext placementContext) {
            // Null is rejected here, not in create(). So the only way to build options without a
            // placement context is to skip this setter.
            NullSafe.checkNotNullWithMessage(placementContext,
                    "placementContext must not be null");
            this.placementContext = placementContext;
            return this;
        }

        /**
         * Setter for the content url
         *
         * @param contentUrl the content url
         * @return a builder
         */
        @NonNull
        public Builder setContentUrl(@NonNull String contentUrl) {
            NullSafe.checkNotNullWithMessage(contentUrl,
                    "contentUrl must not be null");
            this.contentUrl = contentUrl;
            return this;
        }

        /**
         * Creates a new {@link AdRequestOptions} from data provided in this builder
         *
         * @return the new instance
         */
        @NonNull
        public AdRequestOptions create() {
            return new AdRequestOptions(placementContext, contentUrl);
        }
    }

    /**
     * Set once in the constructor. Null means the value was not given, and the getters return it
     * as it is.
     */
    public final @Nullable
    PlacementContext placementContext;
    public final @Nullable String contentUrl;

    /**
     * Creates a new instance
     *
     * @param placementContext the placement context
     * @param contentUrl       the content URL
     */
    public AdRequestOptions(@Nullable PlacementContext placementContext, @Nullable String contentUrl) {
        this.placementContext = placementContext;
        this.contentUrl = contentUrl;
    }

    /**
     * Getter for placement context.
     *
     * @return the {@link PlacementContext} or {@code null}
     */
    @Nullable
    @Override
    public PlacementContext getPlacementContext() {
        return placementContext;
    }

    /**
     * Getter for content URL
     *
     * @return URL to the content or {@code null}
     */
    @Nullable
    @Override
    public String getContentURL() {
        return contentUrl;
    }
}
