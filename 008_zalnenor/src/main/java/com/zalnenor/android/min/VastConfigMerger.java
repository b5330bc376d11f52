/*
 * Works in two stages on copied event maps. In the first stage, each blacklisted event is removed
 * and every tracker it held is handed to the consumer. In the second stage, tracker lists are
 * moved between events according to the rewiring map. The second stage reads the map built by the
 * first, so a blacklisted event has nothing left to rewire.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies the tag config's VAST event blacklist and event rewiring
 * to the event trackers of a response.
 */
public class VastConfigMerger implements BiFunctionLite<Tags$GetNativeTagResponse, ResponseData, ResponseData> {
	@NonNull
	public final ResultCallback<ErrorInfo> consumer;

	public VastConfigMerger(@NonNull ResultCallback<ErrorInfo> consumer) {
		this.consumer = consumer;
	}

	@Override
	public ResponseData apply(Tags$GetNativeTagResponse tagResponse, ResponseData responseData) {
		AdMetadata.Builder responseBuilder = new AdMetadata.Builder(responseData);

		// vast tag tracking config
		List<String> eventsToRemove = tagResponse.getTag().getConfig().getVastEventBlacklistList();
		if (!eventsToRemove.isEmpty()) {
			HashMap<TrackingEvent, List<ErrorInfo>> newEventTrackers = new HashMap<>(responseData.getEventMap());
			for (String eventName : eventsToRemove) {
				try {
					// Names are matched against enum constant names; an unknown name throws
					// IllegalArgumentException and is skipped.
					TrackingEvent event = TrackingEvent.valueOf(eventName);
					// remove both takes the event's trackers out of the copy and returns them for
					// reporting.
					ListQuery<ErrorInfo> trackers = ListQuery.<ErrorInfo>fromList(newEventTrackers.remove(event));
					for (ErrorInfo tracker : trackers.items) {
						consumer.onResult(tracker);
					}
				} catch (IllegalArgumentException ignored) {
				}
			}
			responseBuilder.eventTrackers = newEventTrackers;
		}

		AdMetadata tempRespData = responseBuilder.build();
		// A fresh builder over the blacklisted result lets the rewiring stage start from that
		// state.
		responseBuilder = new AdMetadata.Builder(tempRespData);

		Map<String, String> eventRewiringMap = tagResponse.getTag().getConfig().getVastEventRewiringmapMap();
		if (!eventRewiringMap.isEmpty()) {
			Map<TrackingEvent, List<ErrorInfo>> removedTrackers = new HashMap<>();
			Map<TrackingEvent, List<ErrorInfo>> newEventTrackers = new HashMap<>();
			// add existing eventTrackers in case a rewiring needs to be done
			for (Map.Entry<TrackingEvent, List<ErrorInfo>> s : tempRespData.getEventMap().entrySet()) {
				// Each list is copied, so moving lists around never touches the intermediate
				// metadata's own lists.
				newEventTrackers.put(s.getKey(), new ArrayList<>(s.getValue()));
			}
			for (Map.Entry<String, String> rewire : eventRewiringMap.entrySet()) {
				TrackingEvent originalTracker = TrackingEvent.fromName(rewire.getKey());
				TrackingEvent newDestTracker = TrackingEvent.fromName(rewire.getValue());

				// A source that is unknown or has no entry is ignored; a known source whose
				// destination is unknown simply loses its trackers.
				if (originalTracker != null && newEventTrackers.containsKey(originalTracker)) {
					if (newDestTracker != null) {
						// Moves are collected and applied after the loop, so each move reads the
						// original lists. With A→B and B→C, B gets A's trackers and C gets B's
						// original ones in any iteration order. If two sources target the same
						// destination, the one iterated later wins.
						removedTrackers.put(newDestTracker, newEventTrackers.get(originalTracker));
					}
					newEventTrackers.remove(originalTracker);
				}
			}
			//add new mappings
			for(Map.Entry<TrackingEvent, List<ErrorInfo>> entry : removedTrackers.entrySet()){
				// put replaces whatever trackers the destination already had rather than merging
				// with them.
				newEventTrackers.put(entry.getKey(), entry.getValue());
			}
			responseBuilder.eventTrackers = newEventTrackers;
		}
		return responseBuilder.build();
	}
}
