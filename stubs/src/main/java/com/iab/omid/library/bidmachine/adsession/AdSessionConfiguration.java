// Stand-in for the Open Measurement SDK's AdSessionConfiguration (outside code that can't be had):
// creative and impression types and which side fires impression and media events.
package com.iab.omid.library.bidmachine.adsession;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSessionConfiguration {
    private final CreativeType creativeType;
    private final ImpressionType impressionType;
    private final Owner impressionOwner;
    private final Owner mediaEventsOwner;
    private final boolean isolateVerificationScripts;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
                                   Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner == null ? Owner.NONE : mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType,
                                                                      ImpressionType impressionType,
                                                                      Owner impressionOwner,
                                                                      Owner mediaEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        if (creativeType == null) {
            throw new IllegalArgumentException("CreativeType is null");
        }
        if (impressionType == null) {
            throw new IllegalArgumentException("ImpressionType is null");
        }
        // The real OM SDK also refuses a DEFINED_BY_JAVASCRIPT creative or impression type when
        // native code owns the impression, throwing IllegalArgumentException; this stub accepts
        // that pairing.
        if (impressionOwner == null || impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none or null");
        }
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner,
                isolateVerificationScripts);
    }

    /**
     * Old form without creative and impression types; the media owner may be null (no media events).
     */
    public static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, Owner mediaEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        if (impressionOwner == null || impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none or null");
        }
        return new AdSessionConfiguration(null, null, impressionOwner, mediaEventsOwner, isolateVerificationScripts);
    }

    public boolean isNativeImpressionOwner() {
        return impressionOwner == Owner.NATIVE;
    }

    public boolean isNativeMediaEventsOwner() {
        return mediaEventsOwner == Owner.NATIVE;
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("impressionOwner", impressionOwner);
            json.put("mediaEventsOwner", mediaEventsOwner);
            json.putOpt("creativeType", creativeType);
            json.putOpt("impressionType", impressionType);
            json.put("isolateVerificationScripts", isolateVerificationScripts);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
