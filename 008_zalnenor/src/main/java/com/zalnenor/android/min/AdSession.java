package com.zalnenor.android.min;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.Closeable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Playback controller of one ad. It turns the bit flags that view visibility, activity state and
 * the tag config produce (see {@link AdBehaviour}) into player, audio and ad state changes:
 * 1 pause, 2 play, 4 mute, 8 unmute, 16 load, 32 end, 64 wait, 128 view gone, 256 view appeared,
 * 512 skip, 1024 resume timed out.
 */
public class AdSession implements Closeable {
    private static final String TAG = "AdSession";

    @NonNull public final ValueProvider<String> placementId;
    @NonNull public final AdStateMachine stateMachine;
    @NonNull public final AudioStateController audioState;
    @NonNull public final ValueProvider<TagResult> tagResult;
    @NonNull public final ResultCallback<NativeAd> eventSink;
    @NonNull public final ValueProvider<? extends AdViewLayout> adView;
    @NonNull public final FeedAdMediaPlayer player;
    @NonNull public final Mapper<Tags$GetNativeTagResponse, UriFactory> uriFactory;
    @NonNull public final String cycleId;
    @Nullable public AdViewLayout boundView;

    public AdSession(@NonNull ValueProvider<String> placementId,
                     @NonNull AdStateMachine stateMachine,
                     @NonNull AudioStateController audioState,
                     @NonNull Observable<SizeState.Size> progress,
                     @NonNull ValueProvider<TagResult> tagResult,
                     @NonNull ResultCallback<NativeAd> eventSink,
                     @NonNull ValueProvider<? extends AdViewLayout> adView,
                     @NonNull FeedAdMediaPlayer player,
                     @NonNull Mapper<Tags$GetNativeTagResponse, UriFactory> uriFactory,
                     @NonNull String cycleId) {
        this.placementId = placementId;
        this.stateMachine = stateMachine;
        this.audioState = audioState;
        this.tagResult = tagResult;
        this.eventSink = eventSink;
        this.adView = adView;
        this.player = player;
        this.uriFactory = uriFactory;
        this.cycleId = cycleId;
    }

    /**
     * Wait and load come first, so that a view that appears with 272 is bound to a loading player.
     * Pause and play run last, once the view is bound.
     */
    public void handleFlags(int flags) {
        Log2.debug(TAG, "flags " + flags);
        TagResult tag = tagResult.get();
        if ((flags & 64) != 0) {
            stateMachine.setValue(AdStateMachine.State.WAITING);
        }
        if ((flags & 16) != 0 && tag != null && stateMachine.getValue() != AdStateMachine.State.PLAYING) {
            stateMachine.setValue(AdStateMachine.State.PLAYING);
            audioState.updateAudioState(tag);
            player.load(placementId, tag, cycleId);
        }
        if ((flags & 4) != 0) {
            audioState.setValue(AudioStateController.AudioState.MUTED);
        }
        if ((flags & 8) != 0) {
            audioState.setValue(AudioStateController.AudioState.AUDIBLE);
        }
        if ((flags & 128) != 0) {
            unbindView();
        }
        if ((flags & 256) != 0) {
            NullSafe.ifPresent(adView.get(), this::bindView);
        }
        if ((flags & 1) != 0) {
            player.pause();
        }
        if ((flags & 2) != 0) {
            player.start();
        }
        if ((flags & 32) != 0) {
            player.onPlaybackEnded(false);
        }
        if ((flags & 512) != 0) {
            skip();
        }
        if ((flags & 1024) != 0) {
            player.onPlaybackEnded(true);
        }
    }

    /**
     * Shows the tag's controls on the view and wires its more button to the click-through URL.
     */
    public void bindView(@NonNull AdViewLayout view) {
        TagResult tag = tagResult.get();
        if (tag == null) {
            return;
        }
        boundView = view;
        view.setDisplayConfiguration(createConfig(tag));
        view.getBtnMore().setOnClickListener(v -> openClickUrl(tag.tagMeta.getClickThroughUrl(), tag.tagMeta, tag.getTagResponse()));
    }

    public void unbindView() {
        NullSafe.ifPresent(boundView, v -> v.getBtnMore().setOnClickListener(null));
        boundView = null;
    }

    /**
     * Sends the skip event and ends playback without reporting a completion.
     */
    public void skip() {
        if (player.adResponse != null) {
            eventSink.onResult(player.createEvent(TrackingEvent.skip, false));
        }
        player.stop();
    }

    /**
     * Opens the click-through URL, its macros filled in, in a browser and sends the click event; a
     * URL that can't be built or that no activity can open is reported as a click-out error.
     */
    public void openClickUrl(String vastClickUrl, ResponseData vastResponse, Tags$GetNativeTagResponse tagResponse) {
        AdViewLayout view = boundView;
        if (view == null || vastClickUrl == null) {
            return;
        }
        try {
            URI uri = uriFactory.map(tagResponse).create(vastClickUrl,
                    EncodingMode.fromProto(tagResponse.getTag().getConfig().getUnknownMacros()));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
            if (player.adResponse != null) {
                eventSink.onResult(player.createEvent(TrackingEvent.click, false));
            }
        } catch (ActivityNotFoundException | URISyntaxException e) {
            eventSink.onResult(new VastClickoutErrorEvent(placementId.get(), cycleId, tagResponse, e, ErrorReason.ErrorReasonAndroidSpecific, vastClickUrl));
        }
    }

    @Override
    public void close() {
        unbindView();
    }

    public static AdPlaybackConfig createConfig(@NonNull TagResult tag) {
        Models$TagConfig config = tag.getTagResponse().getTag().getConfig();
        AdPlaybackConfig defaults = AdPlaybackConfig.getDefault();
        Locale locale = Locale.getDefault();
        return new AdPlaybackConfig(
                config.getCountdown(),
                config.getClickout(),
                config.getMuteable(),
                AdUtils.isSkippableAd(tag),
                orDefault(AdUtils.localize(locale, config.getClickoutFormatsMap()), defaults.moreText),
                orDefault(AdUtils.localize(locale, config.getCountdownFormatsMap()), defaults.countdownFormat),
                orDefault(AdUtils.localize(locale, config.getSkippableCountdownFormatsMap()), defaults.skipFormat),
                tag.tagMeta.getSkipOffset(),
                config.getClickoutVisible(),
                config.getPrimaryClickAction());
    }

    private static String orDefault(@Nullable String value, String fallback) {
        return value == null ? fallback : value;
    }
}
