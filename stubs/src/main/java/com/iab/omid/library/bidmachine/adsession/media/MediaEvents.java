// Stand-in for the Open Measurement SDK's MediaEvents (outside code that can't be had): video playback events
// fired by native code, each sent with the device volume.
package com.iab.omid.library.bidmachine.adsession.media;

import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.internal.VolumeTracker;
import com.iab.omid.library.bidmachine.utils.g;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaEvents {
    private final a adSession;

    protected MediaEvents(a adSession) {
        this.adSession = adSession;
    }

    /**
     * Throws IllegalArgumentException unless native code owns the session's media events.
     */
    public static MediaEvents createMediaEvents(AdSession adSession) {
        g.a(adSession, "AdSession is null");
        a session = (a) adSession;
        if (!session.getConfiguration().isNativeMediaEventsOwner()) {
            throw new IllegalArgumentException("Media events are not owned by native");
        }
        // Unlike the Open Measurement SDK, which throws IllegalStateException when media events
        // were already created for the session, this stub gives a new instance on every call.
        return new MediaEvents(session);
    }

    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
        checkVolume(mediaPlayerVolume);
        publish("start", new Object[]{"duration", duration, "mediaPlayerVolume", mediaPlayerVolume});
    }

    public void firstQuartile() {
        publish("firstQuartile", null);
    }

    public void midpoint() {
        publish("midpoint", null);
    }

    public void thirdQuartile() {
        publish("thirdQuartile", null);
    }

    public void complete() {
        publish("complete", null);
    }

    public void pause() {
        publish("pause", null);
    }

    public void resume() {
        publish("resume", null);
    }

    public void skipped() {
        publish("skipped", null);
    }

    public void volumeChange(float mediaPlayerVolume) {
        checkVolume(mediaPlayerVolume);
        publish("volumeChange", new Object[]{"mediaPlayerVolume", mediaPlayerVolume});
    }

    public void adUserInteraction(InteractionType interactionType) {
        g.a(interactionType, "InteractionType is null");
        publish("adUserInteraction", new Object[]{"interactionType", interactionType});
    }

    private static void checkVolume(float volume) {
        if (volume < 0 || volume > 1) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
    }

    private void publish(String type, Object[] keysAndValues) {
        adSession.checkRunning();
        JSONObject data = new JSONObject();
        try {
            if (keysAndValues != null) {
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    data.put((String) keysAndValues[i], keysAndValues[i + 1]);
                }
            }
            data.put("deviceVolume", VolumeTracker.getInstance().getVolume());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        adSession.d().publishMediaEvent(type, data);
    }
}
