/*
 * Turns the playback tracking events of a response into a timeline and fires them as playback
 * advances. The constructor keeps only allowed event types and gives each an offset: quartiles get
 * a percentage of the duration, and the others parse their offset string. It groups them into
 * buckets by offset and type, adds an entry for every quartile and sorts the buckets by offset.
 * Each progress update hands the consumer one ProgressEvent per type for every bucket at or before
 * the position and then removes those buckets, and release flushes up to the full duration.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProgressEventTracker implements ProgressSink {
    public static class TimedTrackingEvent {
        public final long offset;
        public final ErrorInfo trackingEvent;

        public TimedTrackingEvent(final long offset,
                                  final ErrorInfo trackingEvent) {
            this.offset = offset;
            this.trackingEvent = trackingEvent;
        }
    }

    /**
     * All events due at one offset, grouped by type; a quartile type may map to an empty list.
     */
    public static class TimeBucket {
        public final long offset;
        public final Map<TrackingEvent, List<ErrorInfo>> events;

        public TimeBucket(final long offset) {
            this.offset = offset;
            this.events = new HashMap<>();
        }
    }

    /**
     * Handed to the consumer once per event type and bucket, with the bucket offset and the total
     * duration.
     */
    public static class ProgressEvent {
        public final TrackingEvent eventType;
        public final long eventOffset;
        public final long duration;
        public final List<ErrorInfo> contentToTrack;

        public ProgressEvent(final TrackingEvent eventType,
                             final long eventOffset,
                             final long duration,
                             final List<ErrorInfo> contentToTrack) {
            this.eventType = eventType;
            this.eventOffset = eventOffset;
            this.duration = duration;
            this.contentToTrack = contentToTrack;
        }
    }

    /**
     * Event types outside this list are dropped before any offset is computed.
     */
    public final static List<TrackingEvent> allowedTrackingEvents = Arrays.asList(
            TrackingEvent.start,
            TrackingEvent.firstQuartile,
            TrackingEvent.midpoint,
            TrackingEvent.thirdQuartile,
            TrackingEvent.complete,
            TrackingEvent.progress,
            TrackingEvent.timeSpentViewing
    );

    /**
     * Percent of the duration per quartile; these types take their offset from here and ignore
     * their own offset string.
     */
    public final static Map<TrackingEvent, Long> quartileOffsets;

    static {
        quartileOffsets = new HashMap<>();
        quartileOffsets.put(TrackingEvent.start, 0L);
        quartileOffsets.put(TrackingEvent.firstQuartile, 25L);
        quartileOffsets.put(TrackingEvent.midpoint, 50L);
        quartileOffsets.put(TrackingEvent.thirdQuartile, 75L);
        quartileOffsets.put(TrackingEvent.complete, 100L);
    }

    public final long durationMs;
    public final List<ProgressEventTracker.TimeBucket> buckets;
    public final ResultCallback<ProgressEvent> consumer;

    public ProgressEventTracker(final ResponseData vastInfo,
                                final ResultCallback<ProgressEvent> eventCallback) {
        durationMs = vastInfo.getDuration();
        consumer = eventCallback;
        // Maps offset to bucket; e.g. with durationMs 20000 the midpoint lands at 10000, and a
        // progress entry whose offset string parses to 10000 joins that same bucket under its own
        // type key.
        final Map<Long, TimeBucket> timeline = ListQuery.fromMapValues(vastInfo.getEventMap())
                .filter(e -> ProgressEventTracker.allowedTrackingEvents.contains(e.getEvent()))
                .map(this::toTimedEvent)
                .filter(e -> e.offset >= 0)
                .fold((res, event) -> {
                    TimeBucket value = res.get(event.offset);
                    if (value == null) {
                        ProgressEventTracker.TimeBucket timeBucket = new ProgressEventTracker.TimeBucket(event.offset);
                        value = timeBucket;
                        res.put(event.offset, timeBucket);
                    }

                    // Entries of one type at one offset share a list, so several entries for the
                    // same quartile are delivered in one ProgressEvent.
                    List<ErrorInfo> events = value.events.get(event.trackingEvent.getEvent());
                    if (events == null) {
                        events = new ArrayList<>();
                        value.events.put(event.trackingEvent.getEvent(), events);
                    }
                    events.add(event.trackingEvent);

                    return res;
                }, new HashMap<>());

        // every quartile gets a bucket, even without tracking urls
        for (Map.Entry<TrackingEvent, Long> idx : ProgressEventTracker.quartileOffsets.entrySet()) {
            Long offset = (Long) idx.getValue();
            // E.g. durationMs 30000 and thirdQuartile 75 give 30000 * 0.75 = 22500, the same value
            // toTimedEvent computes, so the quartile falls into its existing bucket.
            offset = ((long) (durationMs * (offset.longValue() / 100.0F)));

            final TrackingEvent event = (TrackingEvent) idx.getKey();
            TimeBucket bucket = timeline.get(offset);
            if (bucket == null) {
                bucket = new ProgressEventTracker.TimeBucket(offset);
                timeline.put(offset, bucket);
            }

            // An empty list still yields a ProgressEvent, so every quartile is reported even with
            // no entries.
            if (!bucket.events.containsKey(event)) {
                bucket.events.put(event, new ArrayList<>());
            }
        }

        // Ascending offsets let dispatchEvents stop at the first bucket ahead of the position.
        buckets = ListQuery
                .fromCollection(new ArrayList<>(timeline.values()))
                .sorted((first, second) -> Long.valueOf(first.offset).compareTo(second.offset))
                .toList();
    }

    public void dispatchEvents(int progress) {
        for (final Iterator<ProgressEventTracker.TimeBucket> iterator = buckets.iterator(); iterator.hasNext(); ) {
            final ProgressEventTracker.TimeBucket bucket = iterator.next();
            // Relies on the ascending sort: every later bucket is also ahead.
            if (bucket.offset > progress) {
                break;
            }

            for (final Map.Entry<TrackingEvent, List<ErrorInfo>> currentEvent : bucket.events.entrySet()) {
                consumer.onResult(
                        new ProgressEvent(
                            currentEvent.getKey(),
                            bucket.offset,
                            durationMs,
                            currentEvent.getValue()));
            }
            // Removing the bucket makes each offset fire at most once across calls; a position
            // that jumps forward fires every skipped bucket in one call.
            iterator.remove();
        }
    }


    private TimedTrackingEvent toTimedEvent(ErrorInfo event) {
        long offset;
        if (quartileOffsets.keySet().contains(event.getEvent())) {
            offset = ((Long) quartileOffsets.get(event.getEvent())).longValue();
            offset = ((long) (durationMs * (offset / 100.0F)));
        } else {
            final long maxDuration = durationMs;
            final String time = event.getOffset();
            // -1 is the marker removed by the constructor's offset >= 0 filter; it stays when the
            // string is missing or fails to parse.
            offset = -1L;

            if (time != null) {
                try {
                    offset = TimeUtils
                            .parseTimeOrPercent(time, maxDuration);
                } catch (NotVastException e) {
                    // an unparsable offset stays -1
                }
            }
        }

        return new TimedTrackingEvent(offset, event);
    }

    @Override
    public void release() {
        // Uses the full duration as the position, so every remaining bucket at or before it fires,
        // complete included; a parsed offset beyond the duration is never reached.
        dispatchEvents((int) durationMs);
    }

    @Override
    public void onResult(SizeState.Size progress) {
        // The width of the Size carries the playback position that is compared with the bucket
        // offsets.
        dispatchEvents(progress.width);
    }
}
