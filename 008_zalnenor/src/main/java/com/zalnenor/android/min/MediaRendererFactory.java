/*
 * Chooses a media file for an ad tag through a resolver and builds the playback controller that
 * matches its MIME type: video, static image or HTML. Any other type, or no chosen file, throws
 * MediaUriException with status 403 and the tag's error tracker URLs. sendSampledReport is handed
 * to the resolver as its callback and reports the chosen file when the tag asks for sampled
 * reporting.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class MediaRendererFactory {
    @NonNull public final BiFunctionLite<TagResult, ResultCallback<MediaFile>, TagSettings>
            mediaResolver;

    public MediaRendererFactory(@NonNull
            BiFunctionLite<TagResult, ResultCallback<MediaFile>, TagSettings> res) {
        this.mediaResolver = res;
    }

    public static MediaRendererFactory create(MediaSelector ms) {
        // Adapts MediaSelector.selectMediaFile to the resolver function type.
        return new MediaRendererFactory(ms::selectMediaFile);
    }

    /**
     * Maps each ErrorInfo to its URL and keeps the list order.
     */
    public static List trackerUrlList(List errorInfos) {
        return ListQuery.fromList(errorInfos).map((Mapper<ErrorInfo, String>) errorInfo -> {
            return errorInfo.getUrl();
        }).items;
    }

    /**
     * Works like trackerUrlList. It is the mapper used when the MIME type is unsupported.
     */
    public static List trackerUrls(List trackers) {
        return ListQuery.fromList(trackers).map((Mapper<ErrorInfo, String>) errorInfo -> {
            return errorInfo.getUrl();
        }).items;
    }
    /**
     * Does nothing unless the tag response has sampling enabled. Otherwise it sends one
     * SampledMediaReport with the media file's URL to the listener.
     */
    public static void sendSampledReport(TagResult response, ResultCallback<NativeAd> listener, ValueProvider<String> impressionId, String adId, MediaFile mediaFile) {
        if (response.getTagResponse().getReportingShouldSample()) {
            SampledMediaReport report = new SampledMediaReport(impressionId.get(), adId, response.getTagResponse(), mediaFile.url);
            listener.onResult(report);
        }
    }
    public BaseAdController createRenderer(@NonNull TagResult response,
                                    @NonNull Context context,
                                    @NonNull ValueProvider<String> impressionId,
                                    @NonNull String adId,
                                    @NonNull ResultCallback<Boolean> closeListener,
                                    @NonNull Runnable endListener,
                                    @NonNull ResultCallback<AdPlaybackException> errorListener,
                                    @NonNull Observable<AdViewLayout> layoutView,
                                    @NonNull ResultCallback<NativeAd> callback) throws MediaUriException {
        // The resolver is given a callback, so any media file it reports triggers a sampled report
        // through the same NativeAd callback.
        TagSettings mf = mediaResolver.apply(response, mediaFile -> sendSampledReport(response, callback, impressionId, adId, mediaFile));
        BaseAdController ad;
        if (mf != null) {
            // Lowercased before lookup. The type sets are checked in order video, image, then
            // HTML, and the first match wins.
            String t = mf.getMimeType().toLowerCase();
            if (MediaSelector.videoTypes.contains(t)) {
                Log2.debug("MediaRendererFactory", "creating VideoRenderer");
                ad = new MediaPlayerPlayback(context, response, mf, impressionId, adId,
                        closeListener, endListener, errorListener, callback);
            } else if (MediaSelector.imageTypes.contains(t)) {
                Log2.debug("MediaRendererFactory", "creating ImageRenderer");
                ad = new StaticImageAdView(context, response, mf, impressionId, adId,
                        closeListener, endListener, errorListener, layoutView, callback);
            } else if (MediaSelector.htmlTypes.contains(t)) {
                Log2.debug("MediaRendererFactory", "creating HtmlRenderer");
                ad = new WebAdPlayer(context, response, mf, impressionId, adId,
                        closeListener, endListener, errorListener, layoutView, callback);
            }
            else {
                // The exception carries the chosen file's description and the tag's error tracker
                // URLs, with an empty list as the default.
                throw new MediaUriException(new IllegalArgumentException("MIME type not supported"), mf.toString(), impressionId.get(), adId,
                        response.getTagResponse(),
                        NullSafe.mapOrDefault(response.tagMeta.getEventMap().get(TrackingEvent.error), MediaRendererFactory::trackerUrls, Collections.emptyList()), 403);
            }
        }
        else {
            // No media file could be chosen, so the exception has no cause and no file
            // description.
            throw new MediaUriException(null, null, impressionId.get(), adId, response.getTagResponse(),
                    NullSafe.mapOrDefault(response.tagMeta.getEventMap().get(TrackingEvent.error), MediaRendererFactory::trackerUrlList, Collections.emptyList()), 403);
        }
        return ad;
    }
}
