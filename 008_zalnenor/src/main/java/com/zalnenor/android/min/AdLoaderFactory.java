package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Builds VastRequestTask loaders that report to eventSink.
 */
public class AdLoaderFactory {
    public final ResultCallback<NativeAd> eventSink;

    public AdLoaderFactory(final Context context, final AdType adType,
                           final ValueProvider<PlacementContentInfo> placementInfoProvider,
                           final BiFunctionLite<Tags$GetNativeTagResponse, VastRequestTask.RequestParams, TagResolver> tagResolver,
                           final ResultCallback<NativeAd> eventSink) {
        this.eventSink = eventSink;
    }

    public VastRequestTask createLoader(
            final ResultCallback<TagResult> successListener,
            final ResultCallback<AdPlaybackException> errorListener) {
        throw new NullPointerException();
    }
}
