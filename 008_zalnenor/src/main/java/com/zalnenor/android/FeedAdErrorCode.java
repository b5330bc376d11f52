package com.zalnenor.android;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The codes of {@link FeedAdError}: 1 invalid request or token, 2 no network, 3 playback failed,
 * 4 media can't be loaded, 5 network error, 7 no fill, 8 VAST can't be parsed, 9 consent required.
 */
@IntDef({1, 2, 3, 4, 5, 7, 8, 9})
@Retention(RetentionPolicy.SOURCE)
public @interface FeedAdErrorCode {
}
