/*
 * Adds one step to the click path of AdSession. After the base opens the click URL, the feed
 * manager's listener dispatcher is told that this placement was opened.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The feed ad's {@link AdSession}: a click-through is reported to the feed listeners as opened.
 */
public class OpenAwareAdView extends AdSession {

    public OpenAwareAdView(@NonNull ValueProvider<String> placementId,
                           @NonNull AdStateMachine stateMachine,
                           @NonNull AudioStateController audioState,
                           @NonNull Observable<SizeState.Size> progress,
                           @NonNull ValueProvider<TagResult> tagResult,
                           @NonNull ResultCallback<NativeAd> eventSink,
                           @NonNull ValueProvider<? extends AdViewLayout> adView,
                           @NonNull FeedAdMediaPlayer player,
                           @NonNull Mapper<Tags$GetNativeTagResponse, UriFactory> uriFactory,
                           @NonNull String cycleId) {
        super(placementId, stateMachine, audioState, progress, tagResult, eventSink, adView, player, uriFactory, cycleId);
    }

    @Override
    public void openClickUrl(String vastClickUrl, ResponseData vastResponse, Tags$GetNativeTagResponse tagResponse) {
        super.openClickUrl(vastClickUrl, vastResponse, tagResponse);
        // This runs whenever the base call returns, including its early return with no bound view
        // or no URL and the click-out error path. So onOpened doesn't prove that a browser opened.
        FeedAdManager.getInstance().listenerDispatcher.onOpened(placementId.get());
    }
}
