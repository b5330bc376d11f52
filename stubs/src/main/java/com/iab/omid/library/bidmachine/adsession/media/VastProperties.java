// Stand-in for the Open Measurement SDK's VastProperties (outside code that can't be had): skip offset, autoplay
// and position of a video ad, sent with the loaded event.
package com.iab.omid.library.bidmachine.adsession.media;

import org.json.JSONException;
import org.json.JSONObject;

public final class VastProperties {
    private final Float skipOffset;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(Float skipOffset, boolean autoPlay, Position position) {
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    /**
     * A null position is accepted here and simply drops out of the JSON, while the public library
     * rejects it with IllegalArgumentException.
     */
    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean autoPlay,
                                                                       Position position) {
        return new VastProperties(skipOffset, autoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        return new VastProperties(null, autoPlay, position);
    }

    public Float getSkipOffset() {
        return skipOffset;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public Position getPosition() {
        return position;
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("skippable", skipOffset != null);
            json.putOpt("skipOffset", skipOffset);
            json.put("autoPlay", autoPlay);
            json.putOpt("position", position);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
