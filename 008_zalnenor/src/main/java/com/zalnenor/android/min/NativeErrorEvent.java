/*
 * Captures one ad error together with its context when it is built, and later writes it into a
 * NativeEvent builder. The constructor copies the given fields, looks up the serving ID, universal
 * ad IDs and consent data in AdContextRegistry by placementId, and records the wall-clock time.
 * sendEvent marks the event as the error tracking event and lets AdUtils add the error details. It
 * then copies each optional field only when that field is non-null. The NativeAd getters mostly
 * expose these fields or derive values from the native tag, with fixed defaults when there is no
 * tag.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Error event reported through the NativeAd interface. Several getters return fields under other
 * names: getPlayheadMs returns reasonCode and getSequence returns attemptCount.
 */
public class NativeErrorEvent implements NativeAd {
    /**
     * Wall-clock milliseconds taken when the event is built, after the registry lookup, not when
     * it is sent.
     */
    public final long timestamp;

    public final ErrorReason adErrorReason;
    public final Throwable  error;
    public final String adId;
    public final String placementId;
    public final Tags$GetNativeTagResponse nativeTag;
    public final Collection<String> trackingUrls;
    public final int attemptCount;
    public final TagSettings mediaSource;
    public final int reasonCode;
    public final Collection<PairKey> universalAdIds;
    public final String adServingId;
    /**
     * Unlike the other fields this one is not final, so getConsent and sendEvent read whatever
     * value it holds when they are called.
     */
    public SourceInfo adMeta;


    public NativeErrorEvent(@NonNull ErrorReason adErrorReason, @NonNull Throwable error,
                            @Nullable String adId, @Nullable String placementId,
                            @Nullable Tags$GetNativeTagResponse nativeTag,
                            @Nullable Collection<String> trackingUrls,
                            int attemptCount,
                            @Nullable TagSettings mediaSource,
                            int reasonCode)
    {
        this.adErrorReason = adErrorReason;
        this.error = error;
        this.adId = adId;
        this.placementId = placementId;
        this.nativeTag = nativeTag;
        this.trackingUrls = trackingUrls;
        this.attemptCount = attemptCount;
        this.mediaSource = mediaSource;
        this.reasonCode = reasonCode;

        // The AdServingId, the UniversalAdIds and adMeta come from the registry context
        // for placementId, looked up once at construction. Without a context or config they fall
        // back to null and an empty list, so universalAdIds is never left unset.
        AdData adData = AdContextRegistry.getInstance().getAdContext(placementId);
        if (adData != null) {
            ResponseData config = adData.getConfig();
            this.adServingId = config == null ? null : config.getAdServingId();
            this.universalAdIds = config == null ? Collections.emptyList() : config.getUniversalAdIds();
            this.adMeta = adData.getTrackingInfo();
        } else {
            this.adServingId = null;
            this.universalAdIds = Collections.emptyList();
            this.adMeta = null;
        }
        this.timestamp = System.currentTimeMillis();
    }



    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder out) {
        // The event class is always the error event name, whatever adErrorReason is.
        out.setKlass(AdUtils.vastEventName(TrackingEvent.error));
        AdUtils.reportError(out, error, adErrorReason);

        // The adId field is written as the placement ID, and further down placementId is written
        // as the client request cycle ID. getPlacementId and getCreativeId use the same field
        // pairing.
        if (adId != null) {
            out.setPlacementId(adId);
        }

        // Tag fields are copied only when a native tag is present. Without one, the builder keeps
        // whatever it already holds for them.
        if (nativeTag != null) {
            out.setTagId(nativeTag.getTag().getId());
            out.setTagRequestId(nativeTag.getTagRequestId());
            out.setPlacementGroupId(nativeTag.getPlacementGroupId());
            out.setAdType(nativeTag.getTag().getAdType());
            out.setReportingShouldSample(nativeTag.getReportingShouldSample());
        }

        if (mediaSource != null) {
            out.setMediaFileType(mediaSource.getMimeType());
        }

        if (placementId != null) {
            out.setClientRequestCycleId(placementId);
        }
        // The consent fields come from the registry lookup made in the constructor.
        if (adMeta != null) {
            out.setConsentIabtcf(adMeta.getConsentString());
            out.setGdpr(adMeta.isGdprApplies());
        }
    }

    @Override
    @NonNull
    public Collection<String> getTrackingUrls() {
        // Returns the collection passed to the constructor, without a copy, or an empty list when
        // none was given.
        return trackingUrls != null ? trackingUrls : Collections.<String>emptyList();
    }

    @Nullable
    @Override
    public Map<String, String> getCustomParams() {
        // Without a native tag this returns null, not an empty map.
        return nativeTag != null ? nativeTag.getTag().getConfig().getHeaderOverridesMap() : null;
    }

    @Override
    public int getSequence() {
        return attemptCount;
    }

    @Nullable
    @Override
    public URI getUri() {
        return mediaSource != null ? mediaSource.getUri() : null;
    }

    @Override
    public int getPlayheadMs() {
        return reasonCode;
    }

    @Nullable
    @Override
    public String getAdServingId() {
        return adServingId;
    }

    @NonNull
    @Override
    public Collection<PairKey> getUniversalAdIds() {
        return this.universalAdIds;
    }

    @NonNull
    @Override
    public EncodingMode getEncodingMode() {
        // Defaults to ENCODE without a tag. Otherwise EncodingMode.fromProto maps the
        // unknown-macro setting from the tag config.
        return nativeTag == null ? EncodingMode.ENCODE :
                EncodingMode.fromProto(nativeTag.getTag().getConfig().getUnknownMacros());
    }

    @NonNull
    @Override
    public PlacementContextType getPlacementContext() {
        // Defaults to PlacementContextUnknown when there is no tag.
        return nativeTag == null ? PlacementContextType.PlacementContextUnknown :
                nativeTag.getTrackingConfig().getPlacementContext();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Nullable
    @Override
    public Tags$GetNativeTagResponse getNativeTag() {
        return nativeTag;
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return adId;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return placementId;
    }

    @Nullable
    @Override
    public TrackingEvent getEventType() {
        // Always the error event, matching the class that sendEvent sets.
        return TrackingEvent.error;
    }

    @Nullable
    @Override
    public SourceInfo getConsent() { return adMeta; }

    @Override
    public String toString() {
        // Shows only the reason and adId, in the form "NativeErrorEvent <reason>: <adId>".
        return NativeErrorEvent.class.getSimpleName() + " " + adErrorReason + ": " + adId;
    }
}
