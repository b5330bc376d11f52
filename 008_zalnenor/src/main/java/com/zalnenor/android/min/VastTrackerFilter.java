/*
 * Checks every tracker in the response's event map against the tag config's whitelist and
 * blacklist. Each rejected tracker is reported to trackerSource, and the method returns a copy of
 * the response holding only the kept trackers.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * <p>
 *     Removes trackers that are not whitelisted or are blacklisted by the tag config
 * </p>
 */
public class VastTrackerFilter implements BiFunctionLite<Tags$GetNativeTagResponse, ResponseData, ResponseData> {
	@NonNull
	public final ResultCallback<ErrorInfo> trackerSource;

	public VastTrackerFilter(@NonNull ResultCallback<ErrorInfo> trackerSource) {
		this.trackerSource = trackerSource;
	}

    @Override
    public ResponseData apply(Tags$GetNativeTagResponse tag, ResponseData data) {
		final List<String> whitelist = tag.getTag().getConfig().getVastTrackerWhitelistList();
		final List<String> blacklist = tag.getTag().getConfig().getVastTrackerBlacklistList();
		// reports rejected trackers and returns null for them
		final Mapper<ErrorInfo, ErrorInfo> filter = s -> {
			// A tracker is kept when its URL passes AdUtils.containsAny against the whitelist and
			// AdUtils.containsNone against the blacklist.
			final boolean allowed = AdUtils.containsAny(s.getUrl(), whitelist) && AdUtils.containsNone(s.getUrl(), blacklist);
			if (!allowed) {
			    trackerSource.onResult(s);
            }
			return allowed ? s : null;
		};
		HashMap eventMap = new HashMap<>();
		for (Map.Entry entry : data.getEventMap().entrySet()) {
			// Each list is copied before any removal, so the event lists of the incoming data stay
			// unchanged.
			List<ErrorInfo> trackers = new ArrayList<>((Collection<ErrorInfo>) entry.getValue());
			eventMap.put(entry.getKey(), trackers);
			ListIterator<ErrorInfo> iterator = trackers.listIterator();
			while (iterator.hasNext()) {
				ErrorInfo tracker = filter.map(iterator.next());
				if (tracker == null) {
					iterator.remove();
					continue;
				}
				// Kept trackers are rebuilt as AdKey values from their event, URL and offset.
				iterator.set(new AdKey(tracker.getEvent(), tracker.getUrl(), tracker.getOffset()));
			}
		}
		AdMetadata.Builder builder = new AdMetadata.Builder(data);
		// The builder starts from data, so only the tracker map differs in the result.
		builder.eventTrackers = eventMap;
		return builder.build();
    }

}
