/*
 * Bridges a native ad's playback events to an Open Measurement (OMID) ad session. The constructor
 * asks OmidSessionManager for the OMID SDK. Until that callback arrives the session is PREPARING,
 * events are queued and an attached view is only remembered. onSdkFetched builds the OMID session,
 * registers the remembered view and replays the queue in order, after which events are forwarded
 * directly. release moves to FINISHING, flushes what is queued and finishes the session, and any
 * later attach, event or SDK callback is ignored.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.bidmachine.adsession.AdEvents;
import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.AdSessionConfiguration;
import com.iab.omid.library.bidmachine.adsession.AdSessionContext;
import com.iab.omid.library.bidmachine.adsession.CreativeType;
import com.iab.omid.library.bidmachine.adsession.ImpressionType;
import com.iab.omid.library.bidmachine.adsession.Owner;
import com.iab.omid.library.bidmachine.adsession.media.InteractionType;
import com.iab.omid.library.bidmachine.adsession.media.MediaEvents;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.Deque;

public class OmidVerificationSession implements AdRenderer {
    @NonNull
    public final ValueProvider<String> adUnitIdProvider;
    @NonNull
    public final String adUnitId;
    @NonNull
    public final AdRequest adRequest;
    @NonNull
    public final TagResult tagResponse;
    @NonNull
    public final ValueProvider<Float> volumeProvider;
    @NonNull
    public final ThrowingConverter<String, URI> urlResolver;
    @Nullable
    public final String customReferenceData;
    @NonNull
    public final ResultCallback<VerificationException> errorListener;
    @NonNull
    public final ResultCallback<NativeAd> eventSink;

    /**
     * Holds events received while PREPARING, replayed oldest first because they are appended at
     * the tail and popped from the head.
     */
    @NonNull
    public final Deque<NativeAd> pendingEvents;
    @Nullable
    public OmidSessionHolder omidSession;
    /**
     * Weak, so the session does not keep the ad's view alive. The reference itself is never null;
     * it holds null when no view is set.
     */
    @NonNull
    public WeakReference<View> adViewRef;

    @NonNull
    public SessionState state;

    public OmidVerificationSession(
            @NonNull final Context context,
            @NonNull final ValueProvider<String> adUnitIdProvider,
            @NonNull final String adUnitId,
            @NonNull final AdRequest adRequest,
            @NonNull final TagResult tagResponse,
            @NonNull final ValueProvider<Float> volumeProvider,
            @NonNull final ThrowingConverter<String, URI> urlResolver,
            @NonNull final ResultCallback<VerificationException> errorListener,
            @NonNull final ResultCallback<NativeAd> eventSink,
            @Nullable final String customReferenceData) {

        super();

        this.adUnitIdProvider = adUnitIdProvider;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.tagResponse = tagResponse;
        this.volumeProvider = volumeProvider;
        this.urlResolver = urlResolver;
        this.errorListener = errorListener;
        this.eventSink = eventSink;
        this.customReferenceData = customReferenceData;

        // The queue and view reference are set up before the SDK request, because the catch path
        // below calls onSdkFetched from inside the constructor and reads them.
        pendingEvents = new ArrayDeque<>();
        adViewRef = new WeakReference<>(null);

        state = SessionState.PREPARING;

        try {
            // A malformed verification URL is not thrown to the caller. The parse failure is
            // handed to onSdkFetched as a Result, the same path a fetched SDK result takes.
            final URI omidSdkUrl = new URI(tagResponse.getTagResponse().getTag().getVerificationOmUrl());
            OmidSessionManager.getInstance().requestSdk(context.getApplicationContext(), omidSdkUrl,
                    this::onSdkFetched);
        } catch (URISyntaxException e) {
            onSdkFetched(new Result<OmidConfig>(e));
        }
    }

    @Override
    public void attach(@Nullable final View view) {
        // Returns after release. While no OMID session exists, the view is only stored.
        if (state == SessionState.FINISHING)
            return;
        if (omidSession == null) {
            adViewRef = new WeakReference<>(view);
            return;
        }

        // Compares against the previously stored view so the same view is not registered twice.
        // Passing null replaces the stored view without registering anything.
        final View viewRef = AdUtils.getReferent(adViewRef);
        adViewRef = new WeakReference<>(view);

        if (viewRef == null || !viewRef.equals(view)) {
            if (view != null) {
                omidSession.adSession.registerAdView(view);
            }
        }
    }

    @Override
    public void onAdEvent(@NonNull final NativeAd event) {
        // FINISHING has no case, so events arriving after release are dropped.
        switch (state) {
            case PREPARING:
                pendingEvents.addLast(event);
                break;
            case READY:
                handleEvent(event);
                break;
        }
    }

    @Override
    public void release() {
        // The state changes first, so an SDK callback arriving later returns early instead of
        // opening a session.
        state = SessionState.FINISHING;
        if (omidSession != null) {
            // Queued events are reported before finish ends the session.
            while (!pendingEvents.isEmpty()) {
                handleEvent(pendingEvents.pop());
            }
            omidSession.adSession.finish();
            omidSession = null;
        }
    }

    public final void onSdkFetched(final Result<OmidConfig> result) {
        if (this.state == SessionState.FINISHING)
            // finished waiting for SDK, but this session has been stopped already
            return;
        final OmidConfig config = result.value;
        if (config != null) {
            // Set before the session is built. If construction throws below, the state stays READY
            // with no session, so handleEvent drops every later event.
            this.state = SessionState.READY;

            try {
                final AdSessionContext context = AdSessionContext.createNativeAdSessionContext(
                        config.partner,
                        config.vendorKey,
                        AdUtils.toVerificationResources(adRequest, urlResolver),
                        customReferenceData,
                        null);
                final AdSession adSession = AdSession.createAdSession(
                        AdSessionConfiguration.createAdSessionConfiguration(
                                CreativeType.VIDEO,
                                ImpressionType.BEGIN_TO_RENDER,
                                Owner.NATIVE,
                                Owner.NATIVE,
                                false), context);

                // Sampled tag responses get SampledAdEvents, which also posts each event to
                // this.eventSink. Otherwise events reach OMID only. This local name shadows the
                // field.
                final OmidTracker eventSink = tagResponse.getTagResponse().getReportingShouldSample() ?
                        new SampledAdEvents(
                                AdEvents.createAdEvents(adSession),
                                MediaEvents.createMediaEvents(adSession),
                                adUnitIdProvider,
                                adUnitId,
                                tagResponse.getTagResponse(),
                                this.eventSink
                        ) :
                        new OmidTracker(AdEvents.createAdEvents(adSession), MediaEvents.createMediaEvents(adSession));

                omidSession = new OmidSessionHolder(
                        adSession,
                        tagResponse,
                        volumeProvider,
                        AdUtils::createVastProperties,
                        eventSink);
                omidSession.adSession.start();
            } catch (final IllegalArgumentException ex) {
                // An IllegalArgumentException from the OMID factory calls is reported as a
                // VerificationException, and the remembered view and the queue are left untouched.
                errorListener.onResult(new VerificationException("cannot initialize OMID Sdk", adRequest,
                        3, ex));
                return;
            }

            // The stored reference is cleared before attach, so attach sees no previous view and
            // registers the remembered one. Without this, the view would match itself and
            // registration would be skipped.
            final View pendingView = AdUtils.getReferent(adViewRef);
            adViewRef = new WeakReference<>(null);
            attach(pendingView);

            while (!pendingEvents.isEmpty()) {
                handleEvent(pendingEvents.pop());
            }
        } else
            if (result.error != null) {
                errorListener.onResult(new VerificationException("could not load OMID Sdk", adRequest,
                        3, result.error));
        }
    }

    public final void handleEvent(@NonNull final NativeAd event) {
        // Read once into a local, so every call below uses the same holder even if release clears
        // the field.
        final OmidSessionHolder omidSession = this.omidSession;

        if (omidSession == null)
            return;

        if (event.getEventType() == null)
            return;

        switch (event.getEventType()) {
            case start:
                // The duration is divided by 1000 to give seconds (15000 becomes 15.0), and the
                // volume is read at the moment start is handled.
                omidSession.eventSink.trackStart(
                        omidSession.adContext.tagMeta.getDuration() / 1000f,
                        omidSession.volumeProvider.get());
                break;

            case firstQuartile:
                omidSession.eventSink.trackFirstQuartile();
                break;

            case midpoint:
                omidSession.eventSink.trackMidpoint();
                break;

            case thirdQuartile:
                omidSession.eventSink.trackThirdQuartile();
                break;

            case complete:
                omidSession.eventSink.trackComplete();
                break;

            case pause:
                omidSession.eventSink.trackPause();
                break;

            case resume:
                omidSession.eventSink.trackResume();
                break;

            case click:
                omidSession.eventSink.trackInteraction(InteractionType.CLICK);
                break;

            case skip:
                omidSession.eventSink.trackSkipped();
                break;

            case unmute:
            case mute:
                // Mute and unmute share one call. The flag is true only for mute, and the current
                // volume is passed either way.
                omidSession.eventSink.trackVolumeChange(
                        event.getEventType() == TrackingEvent.mute,
                        omidSession.volumeProvider.get());
                break;

            case impression:
                omidSession.eventSink.trackImpression();
                break;

            case loaded:
                // VAST properties are derived from the ad context at the moment the loaded event
                // is handled.
                omidSession.eventSink.trackLoaded(omidSession.vastPropertiesFactory.map(omidSession.adContext));
                break;

            default:
                break;
        }
    }

    /**
     * PREPARING until the SDK callback, READY once it arrives with a config, FINISHING after
     * release. Nothing leaves FINISHING.
     */
    public enum SessionState {
        PREPARING,
        READY,
        FINISHING;
    }
}
