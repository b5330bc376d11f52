/*
 * Immutable holder of one media file's URL, MIME type, size, bitrate and scaling flags. Nothing
 * here checks or defaults the values.
 */
package com.zalnenor.android.min;

/**
 * A VAST MediaFile and its attributes.
 */
public class MediaFile {
    public final String url;
    public final String mimeType;
    /**
     * Width and height are kept exactly as given; nothing here checks that they are positive.
     */
    public final int width;
    public final int height;
    public final int bitrate;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    public final boolean responsive;

    public MediaFile(String url, String mimeType, int width, int height, int bitrate,
                     boolean scalable, boolean maintainAspectRatio, boolean responsive) {
        this.url = url;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.responsive = responsive;
    }
}
