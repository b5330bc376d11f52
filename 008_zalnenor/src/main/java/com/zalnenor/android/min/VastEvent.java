/*
 * Ad event for a single VAST tracking event. It holds the event type, the tracking URLs registered
 * for that type and an optional offset. When serialised, it sets the event class, sets the offset
 * only when it is positive, and adds a rewired class when the tag's rewiring map points another
 * event at this one.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class VastEvent extends NativeAdData
{
    public final TrackingEvent eventType;
    public final List < String > urls;
    public final int offset;

    public VastEvent(@NonNull String placementId,
                     @NonNull final String requestId,
                     @NonNull final Tags$GetNativeTagResponse tagResponse,
                     @NonNull TrackingEvent event,
                     @NonNull final ResponseData response,
                     TagSettings config,
                     int position,
                     int duration, boolean placeholder)
    {
        super(placementId, requestId, tagResponse, config, position, duration);
        eventType = event;
        // A placeholder event carries no URLs. Otherwise the response's URLs for this event type
        // are used, and a missing entry yields an empty list because fromList treats null as
        // empty.
        urls = placeholder
                ? new ArrayList <> ()
                : ListQuery.fromList(response.getEventMap().get(eventType))
                            .map(ErrorInfo::getUrl)
                            .toList();
        // With -1, sendEvent never sets an offset for events built by this constructor.
        offset = -1;
    }

    public VastEvent(String placementId, Tags$GetNativeTagResponse tagResponse, TrackingEvent event, List < ErrorInfo > url, TagSettings tagSettings, long eventOffset, long duration, String requestId)
    {
        super(placementId, requestId, tagResponse, tagSettings, (int)eventOffset, (int) duration);
        eventType = event;
        // A null URL list also yields an empty list here.
        urls = ListQuery.fromList(url).map(ErrorInfo::getUrl).toList();
        // The offset is eventOffset truncated to an int. A value of 0 or less leaves the builder's
        // offset unset.
        offset = (int) eventOffset;
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder)
    {
        super.sendEvent(builder);
        builder.setKlass(AdUtils.vastEventName(eventType));
        if (offset > 0)
        {
            builder.setOffset(offset);
        }
        String event = eventType.name();
        // Each map entry pairs a key event name with a value event name. The loop looks for an
        // entry whose value equals this event's name and reports the key as the rewired class. For
        // example, an entry with key K and value equal to this event sets the rewired class to K's
        // event name.
        for (Map.Entry < String, String > entry : tagResponse.getTag().getConfig().getVastEventRewiringmapMap().entrySet())
        {
            if (event.equals(entry.getValue()))
            {
                try
                {
                    // valueOf needs the key to match an enum constant exactly; an unknown key
                    // leaves the rewired class unset.
                    builder.setRewiredKlass(AdUtils.vastEventName(TrackingEvent.valueOf(entry.getKey())));
                }
                catch (IllegalArgumentException ignored)
                {
                    //invalid event string
                }
                // Only the first matching entry is considered, even when its key is not a valid
                // event name.
                break;
            }
        }
    }

    @NonNull
    @Override
    public Collection<String > getTrackingUrls()
    {
        return urls;
    }

    @Nullable
    @Override
    public TrackingEvent getEventType()
    {
        return eventType;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " " + eventType.name() + ": " + placementKey;
    }
}
