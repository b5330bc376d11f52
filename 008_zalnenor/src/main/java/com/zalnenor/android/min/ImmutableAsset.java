/*
 * Value object for one media asset: URI, original URL, MIME type, pixel size, bitrate and three
 * layout flags, all fixed at construction and exposed through the TagSettings getters. equals and
 * hashCode cover every field, so two assets built from the same values compare equal and can serve
 * as the same map key or set entry.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.net.URI;

public class ImmutableAsset implements TagSettings {

    @NonNull public final URI uri;
    @NonNull public final String originalUrl;
    @NonNull public final String mimeType;
    public final int width;
    public final int height;
    public final int bitrate;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    public final boolean responsive;

    /**
     * Nothing is checked here; equals and hashCode call methods on uri, originalUrl and mimeType,
     * so these must not be null.
     */
    public ImmutableAsset(@NonNull URI uri, @NonNull String originalUrl,
                   @NonNull String mimeType, int width, int height,
                   int bitrate, boolean scalable, boolean maintainAspectRatio,
                   boolean responsive) {
        this.uri = uri;
        this.originalUrl = originalUrl;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.responsive = responsive;
    }

    @NonNull
    @Override
    public URI getUri() {
        return this.uri;
    }

    @NonNull
    @Override
    public String getOriginalUrl() {
        return this.originalUrl;
    }

    @NonNull
    @Override
    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }

    @Override
    public boolean isScalable() {
        return this.scalable;
    }

    @Override
    public boolean isMaintainAspectRatio() {
        return this.maintainAspectRatio;
    }

    @Override
    public boolean isResponsive() {
        return this.responsive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison instead of instanceof, so an instance of a subclass never equals
        // an ImmutableAsset, even with identical fields.
        if (o == null || ImmutableAsset.class != o.getClass()) return false;

        ImmutableAsset that = (ImmutableAsset) o;

        // Primitive fields are compared first so that a mismatch there ends the check before any
        // equals call on the three reference fields.
        return this.width == that.width
                && this.height == that.height
                && this.bitrate == that.bitrate
                && this.scalable == that.scalable
                && this.maintainAspectRatio == that.maintainAspectRatio
                && this.responsive == that.responsive
                && this.uri.equals(that.uri)
                && this.originalUrl.equals(that.originalUrl)
                && this.mimeType.equals(that.mimeType);

    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals uses with the usual 31 multiplier, so equal assets
        // always hash alike; each boolean adds 1 or 0.
        int result = uri.hashCode();
        result = 31 * result + originalUrl.hashCode();
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + bitrate;
        result = 31 * result + (scalable ? 1 : 0);
        result = 31 * result + (maintainAspectRatio ? 1 : 0);
        result = 31 * result + (responsive ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // String fields are quoted and the URI is not, for example uri=file:/a.mp4,
        // mimeType='video/mp4'.
        return "ImmutableAsset{" +
                "uri=" + uri +
                ", originalUrl='" + originalUrl + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", bitrate=" + bitrate +
                ", scalable=" + scalable +
                ", maintainAspectRatio=" + maintainAspectRatio +
                ", responsive=" + responsive +
                '}';
    }
}
