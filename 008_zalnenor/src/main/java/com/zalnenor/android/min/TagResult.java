/*
 * Holds a server tag response with its numeric id and the parsed metadata that goes with it. The
 * copy constructor builds a new holder around the same three values.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A tag from the server together with its resolved VAST ad.
 */
public class TagResult {
    public final int tagId;
    public final Tags$GetNativeTagResponse tagResponse;
    public final ResponseData tagMeta;

    public TagResult(int tagId, Tags$GetNativeTagResponse tagResponse, ResponseData tagMeta) {
        this.tagId = tagId;
        this.tagResponse = tagResponse;
        this.tagMeta = tagMeta;
    }

    /**
     * Reads the response through getTagResponse rather than the field, so a subclass that
     * overrides the getter decides which response the copy keeps. The id and metadata are taken as
     * the same references.
     */
    public TagResult(TagResult other) {
        this(other.tagId, other.getTagResponse(), other.tagMeta);
    }

    public Tags$GetNativeTagResponse getTagResponse() {
        return tagResponse;
    }
}
