package com.zalnenor.android.min;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Only interstitial and standalone ads get a skip offset written into meta.skipOffset. Other types
 * keep the builder's defaults.
 */
public class SkipOffsetCalculator implements BiFunctionLite {
    @Override
    public Object apply(final Object tagResponse, final Object responseData) {
        final Tags$GetNativeTagResponse response = (Tags$GetNativeTagResponse) tagResponse;
        final ResponseData data = (ResponseData) responseData;
        final AdMetadata.Builder meta = new AdMetadata.Builder(data);
        if (AdUtils.isOneOf(response.getTag().getAdType(),
                AdType.AdTypeInterstitial,
                AdType.AdTypeStandalone)) {
            // The default is the ad's VAST skip offset, kept for any mode not matched below.
            long offsetMillis = data.getSkipOffset();
            final Models$TagConfig config = response.getTag().getConfig();
            switch (config.getSkippableMode()) {
                case SkippableModeSkippable:
                    try {
                        // Parsed against the ad's duration. An unparseable offset gives -1, the
                        // same as non-skippable.
                        offsetMillis = TimeUtils.parseTimeOrPercent(config.getSkippableOffset(),
                                data.getDuration());
                    } catch (final NotVastException ignore) {
                        offsetMillis = -1;
                    }
                    break;
                case SkippableModeNonSkippable:
                    offsetMillis = -1;
            }

            meta.skipOffset = offsetMillis;
        }

        return meta.build();
    }
}
