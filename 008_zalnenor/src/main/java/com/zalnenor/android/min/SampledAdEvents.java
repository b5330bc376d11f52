/*
 * OmidTracker that mirrors each OMID call as an OmNativeEvent sent to eventSink. Every track
 * method first posts the event, with a small JSON payload for loaded, start and volume changes. It
 * then forwards the same call to the OMID AdEvents or MediaEvents object, so the sink sees events
 * in the same order OMID does.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.iab.omid.library.bidmachine.adsession.AdEvents;
import com.iab.omid.library.bidmachine.adsession.media.InteractionType;
import com.iab.omid.library.bidmachine.adsession.media.MediaEvents;
import com.iab.omid.library.bidmachine.adsession.media.VastProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class SampledAdEvents extends OmidTracker {
    @NonNull
    public final ValueProvider<String> adUnitIdProvider;
    @NonNull
    public final String adUnitId;
    @NonNull
    public final Tags$GetNativeTagResponse tagResponse;
    @NonNull
    public final ResultCallback<NativeAd> eventSink;

    public SampledAdEvents(
            @NonNull final AdEvents adEvents,
            @NonNull final MediaEvents mediaEvents,
            @NonNull final ValueProvider<String> adUnitIdProvider,
            @NonNull final String adUnitId,
            @NonNull final Tags$GetNativeTagResponse tagResponse,
            @NonNull final ResultCallback<NativeAd> eventSink) {
        super(adEvents, mediaEvents);
        this.adUnitIdProvider = adUnitIdProvider;
        this.adUnitId = adUnitId;
        this.tagResponse = tagResponse;
        this.eventSink = eventSink;
    }

    @Override
    public void trackImpression() {
        // Impression and loaded are typed AdEvent; all other events here are typed MediaEvent.
        // Because posting comes before the OMID call, the sink has already received the event if
        // the OMID call throws.
        postEvent(OmNativeEvent.EventType.AdEvent, TrackingEvent.impression, null);
        adEvents.impressionOccurred();
    }

    @Override
    public void trackLoaded(@NonNull final VastProperties properties) {
        final JSONObject payload = new JSONObject();
        // A JSONException leaves the payload partly filled, but it is still posted. skipOffset is
        // omitted when absent, and autoPlay is stored as 1 or 0.
        try {
            if (properties.getSkipOffset() != null)
                payload.put("skipOffset", properties.getSkipOffset().floatValue());
            payload.put("position", properties.getPosition().toString());
            payload.put("autoPlay", properties.isAutoPlay() ? 1 : 0);
        } catch (final JSONException ignore) {}

        postEvent(OmNativeEvent.EventType.AdEvent, TrackingEvent.loaded, payload);
        adEvents.loaded(properties);
    }

    @Override
    public void trackStart(final float videoDurationSeconds, final float currentVolume) {
        final JSONObject payload = new JSONObject();
        try {
            // The float values go through JSONObject.put as doubles, which rejects NaN and
            // infinity, so a bad duration or volume drops the remaining fields rather than the
            // event.
            payload.put("duration", videoDurationSeconds);
            payload.put("mediaPlayerVolume", currentVolume);
        } catch (final JSONException ignore) {}

        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.start, payload);
        mediaEvents.start(videoDurationSeconds, currentVolume);
    }

    @Override
    public void trackFirstQuartile() {
        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.firstQuartile, null);
        mediaEvents.firstQuartile();
    }

    @Override
    public void trackMidpoint() {
        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.midpoint, null);
        mediaEvents.midpoint();
    }

    @Override
    public void trackThirdQuartile() {
        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.thirdQuartile, null);
        mediaEvents.thirdQuartile();
    }

    @Override
    public void trackComplete() {
        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.complete, null);
        mediaEvents.complete();
    }

    @Override
    public void trackPause() {
        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.pause, null);
        mediaEvents.pause();
    }

    @Override
    public void trackResume() {
        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.resume, null);
        mediaEvents.resume();
    }

    @Override
    public void trackSkipped() {
        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.skip, null);
        mediaEvents.skipped();
    }

    @Override
    public void trackVolumeChange(final boolean isMuted, final float mediaPlayerVolume) {
        final JSONObject payload = new JSONObject();
        try {
            // The payload keeps the player volume even when muted: a muted volume of 0.8 posts
            // 0.8, while OMID is given 0.
            payload.put("volumeChangeTo", mediaPlayerVolume);
        } catch (final JSONException ignore) {}
        // The flag picks the event name, and OMID receives 0 while muted.
        postEvent(OmNativeEvent.EventType.MediaEvent, isMuted ? TrackingEvent.mute : TrackingEvent.unmute, payload);
        mediaEvents.volumeChange(isMuted ? 0f : mediaPlayerVolume);
    }

    @Override
    public void trackInteraction(final InteractionType type) {
        // Always posted as click, whatever interaction type is passed; only OMID receives the
        // actual type.
        postEvent(OmNativeEvent.EventType.MediaEvent, TrackingEvent.click, null);
        mediaEvents.adUserInteraction(type);
    }

    public final void postEvent(
            @NonNull final OmNativeEvent.EventType eventType,
            @NonNull final TrackingEvent trackingEvent,
            @Nullable final JSONObject payload) {
        // adUnitIdProvider is read on every post, so its current value goes into each event
        // alongside the fixed adUnitId and tag response.
        eventSink.onResult(new OmNativeEvent(adUnitIdProvider.get(), adUnitId, tagResponse, eventType, trackingEvent, payload));
    }
}
