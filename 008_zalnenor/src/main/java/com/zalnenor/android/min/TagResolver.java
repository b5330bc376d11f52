/*
 * Looks up the response data for a tag id; results are non-null.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public interface TagResolver {
    @NonNull
    ResponseData resolveTag(@NonNull final String tagId);
}
