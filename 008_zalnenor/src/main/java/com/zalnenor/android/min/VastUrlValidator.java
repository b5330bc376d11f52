/*
 * Decides whether a VAST request URL may be fetched under the tag's configuration.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.List;

public class VastUrlValidator {
    public boolean isAllowed(final Object uri, final Object tagResponse) {
        final URI requestUrl = (URI) uri;
        final Tags$GetNativeTagResponse response = (Tags$GetNativeTagResponse) tagResponse;
        // A null URL is refused. Otherwise the URL string must pass containsAny on the whitelist
        // and containsNone on the blacklist. Both arguments are cast, so wrong types throw
        // ClassCastException.
        if (requestUrl == null)
            return false;

        final String requestUrlStr = requestUrl.toString();

        final Models$TagConfig config = response.getTag().getConfig();
        final List<String> whitelist = config.getVastRequestWhitelistList();
        final List<String> blacklist = config.getVastRequestBlacklistList();

        return AdUtils.containsAny(requestUrlStr, whitelist) && AdUtils.containsNone(requestUrlStr, blacklist);
    }
}
