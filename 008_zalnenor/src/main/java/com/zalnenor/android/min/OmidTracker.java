/*
 * Thin forwarder from player lifecycle calls to an Open Measurement ad session. It holds no state,
 * and each track method makes exactly one call. Impression and loaded events go to adEvents.
 * Playback milestones, pause, resume, skip, volume and user interaction go to mediaEvents.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.iab.omid.library.bidmachine.adsession.AdEvents;
import com.iab.omid.library.bidmachine.adsession.media.InteractionType;
import com.iab.omid.library.bidmachine.adsession.media.MediaEvents;
import com.iab.omid.library.bidmachine.adsession.media.VastProperties;

/**
 * Used to send all supported omid session callbacks.
 */
public class OmidTracker {
	@NonNull
	public final AdEvents adEvents;
	@NonNull
	public final MediaEvents mediaEvents;

	public OmidTracker(@NonNull AdEvents adEvents, @NonNull MediaEvents mediaEvents) {
		this.adEvents = adEvents;
		this.mediaEvents = mediaEvents;
	}

	public void trackImpression() {
		adEvents.impressionOccurred();
	}

	/**
	 * The given VAST properties are reported together with the loaded event.
	 */
	public void trackLoaded(@NonNull final VastProperties responseData) {
		adEvents.loaded(responseData);
	}

	/**
	 * Duration and volume are passed through unchanged to the start event.
	 */
	public void trackStart(float duration, float volume) {
		mediaEvents.start(duration, volume);
	}

	public void trackFirstQuartile() {
		mediaEvents.firstQuartile();
	}

	public void trackMidpoint() {
		mediaEvents.midpoint();
	}

	public void trackThirdQuartile() {
		mediaEvents.thirdQuartile();
	}

	public void trackComplete() {
		mediaEvents.complete();
	}

	public void trackPause() {
		mediaEvents.pause();
	}

	public void trackResume() {
		mediaEvents.resume();
	}

	public void trackSkipped() {
		mediaEvents.skipped();
	}

	public void trackVolumeChange(boolean isMuted, float volumePercentage) {
		// Mute overrides the level: (true, 0.8) reports 0, while (false, 0.8) reports 0.8.
		mediaEvents.volumeChange(isMuted ? 0f : volumePercentage);
	}

	public void trackInteraction(InteractionType interactionType) {
		mediaEvents.adUserInteraction(interactionType);
	}
}
