/*
 * Builds a fresh VastRequestTask for each ad load. Context, ad type, tag resolver, placement info
 * provider and event sink are fixed at construction. Session, device info, custom parameters and
 * client token are taken from the FeedAdManager singleton on each createLoader call.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class AdLoaderFactory {
    public final Context context;
    public final AdType adType;
    public final BiFunctionLite<Tags$GetNativeTagResponse, VastRequestTask.RequestParams, TagResolver> tagResolver;
    public final ValueProvider<PlacementContentInfo> placementInfoProvider;
    public final ResultCallback<NativeAd> eventSink;

    public AdLoaderFactory(final Context context, final AdType adType,
                           final BiFunctionLite<Tags$GetNativeTagResponse, VastRequestTask.RequestParams, TagResolver> tagResolver,
                           final ValueProvider<String> adIdProvider,
                           final ValueProvider<PlacementContentInfo> placementInfoProvider,
                           final ResultCallback<NativeAd> eventSink) {
        this.context = context;
        this.adType = adType;
        this.tagResolver = tagResolver;
        this.placementInfoProvider = placementInfoProvider;
        this.eventSink = eventSink;
    }

    /**
     * One task per load: the session, device info, custom parameters and client token are those
     * FeedAd.init gave FeedAdManager.
     */
    public VastRequestTask createLoader(
            final ResultCallback<TagResult> successListener,
            final ResultCallback<AdPlaybackException> errorListener) {
        // Fetched on every call rather than cached, so each task sees the singleton's current
        // providers.
        FeedAdManager manager = FeedAdManager.getInstance();
        // The bound method reference evaluates manager.customParameters here, when the task is
        // built, so a null field throws NullPointerException at this point.
        return new VastRequestTask(context, successListener, errorListener, tagResolver,
                manager.getSessionProvider(), eventSink, manager.getDeviceInfo(), adType,
                manager.customParameters::getParamsForPlacement, placementInfoProvider, manager.getClientTokenHolder());
    }
}
