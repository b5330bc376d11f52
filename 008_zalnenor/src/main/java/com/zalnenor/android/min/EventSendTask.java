/*
 * AsyncTask that, for each NativeAd passed in, first uploads a protobuf event to the backend and
 * then requests each of the ad's tracking URLs. Sampled tracker outcomes go to reportSink.
 * doInBackground runs the two steps for each ad separately, so a failed upload does not stop the
 * tracker requests. The Boolean result reaches the optional resultCallback in onPostExecute. As a
 * ResultCallback it also works as a dispatcher: onResult starts a new task with the same
 * dependencies for every event.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Events$CreateNativeEventRequest;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.HashMap;

/*
    responsible for sending ad events to the backend and to their vast tracking urls

 */
public class EventSendTask extends AsyncTask<NativeAd, Void, Boolean> implements ResultCallback<NativeAd> {

    /**
     * Read on every send; the current session's id is stamped on each backend event.
     */
    @NonNull
    public final Provider<Session> tagProvider;
    @NonNull
    public final AdConfig deviceInfo;
    @NonNull
    public final ThrowingBiFunction<String, NativeAd, HttpExecutor> vastClientFactory;
    /**
     * May be null, in which case onPostExecute does nothing.
     */
    @Nullable
    public final ResultCallback<Boolean> resultCallback;
    /**
     * Receives a VastTrackerEvent before a tracker request, a VerboseVastTrackerEvent after it, or
     * a TrackerFailedEvent on a throw, but only when sampling is on.
     */
    @NonNull
    public final ResultCallback<NativeAd> reportSink;

    /**
     * creates a task to send queued events.
     * @param tagProvider tag info
     * @param deviceInfo device info
     * @param vastClientFactory function which creates vast clients for later execution
     * @param resultCallback called with task success
     * @param reportSink sink to put reporting data to
     */
    public EventSendTask(@NonNull Provider<Session> tagProvider,
                         @NonNull AdConfig deviceInfo,
                         @NonNull ThrowingBiFunction<String, NativeAd, HttpExecutor> vastClientFactory,
                         @Nullable ResultCallback<Boolean> resultCallback,
                         @NonNull ResultCallback<NativeAd> reportSink) {
        this.tagProvider = NullSafe.checkNotNull(tagProvider);
        this.deviceInfo = NullSafe.checkNotNull(deviceInfo);
        this.vastClientFactory = NullSafe.checkNotNull(vastClientFactory);
        this.resultCallback = resultCallback;
        this.reportSink = reportSink;
    }

    // encode the event and upload it to the backend
    // always returns true, failures are thrown
    public boolean sendSdkEvent(NativeAd data) {

        // Fields go in this order: session id, connectivity, optional location, client timestamp,
        // and then whatever the ad itself writes through sendEvent.
        final Models$NativeEvent.NativeEventBuilder eventBuilder = Models$NativeEvent.newBuilder();
        eventBuilder.setSessionId(tagProvider.get().id);
        eventBuilder.setConnectivity(deviceInfo.getConnectivity());
        // pass user location if available.
        NullSafe.ifPresent(deviceInfo.getLocation(), l -> eventBuilder.setGeolocationAccuracy(l.getAccuracy()).
                setGeolocationLatitude(l.getLatitude()).
                setGeolocationLongitude(l.getLongitude()));

        eventBuilder.setClientCreatedAt(data.getTimestamp());
        data.sendEvent(eventBuilder);

        final Models$NativeEvent event = eventBuilder.build();
        final Events$CreateNativeEventRequest request = Events$CreateNativeEventRequest.newBuilder().setEvent(event).build();
        // api
        final ProtoRequest2 req = new ProtoRequest2(HttpMethod.POST, AdUtils.buildApiUri("1/native/events"));
        req.send(request);
        return true;
    }

    // sends the event to its vast tracking urls
    // failures of single trackers are reported, the result is always true
    public boolean sendVastEvents(NativeAd data) {

        final Collection<String> urls = data.getTrackingUrls();
        // no vast trackers
        if ( urls == null ){
            return true;
        }

        for (String url : urls) {

            final HttpExecutor vastRequest;
            try {
                // Any throw from the factory, the reporting or execute is caught for this URL
                // alone, so later trackers are still tried.
                vastRequest = vastClientFactory.apply(url, data);

                // Reporting needs the tag's sampling flag to be true and a placement id, creative
                // id and event type to be present; the same check is repeated after execute and in
                // the catch block.
                final boolean reportingEnabled = NullSafe.mapOrDefault(data.getNativeTag(), Tags$GetNativeTagResponse::getReportingShouldSample, false) &&
                        data.getPlacementId() != null && data.getCreativeId() != null && data.getEventType() != null;
                if ( reportingEnabled ) {
                 // Reported before the request runs; it carries the URI the factory built and the
                 // raw tracking URL.
                 reportSink.onResult(
                         new VastTrackerEvent(
                                 data.getPlacementId(), data.getCreativeId(), data.getNativeTag(),
                                 NullSafe.firstNonNull(data.getCustomParams(), new HashMap<String, String>()), vastRequest.uri, url,
                                 AdUtils.vastEventName(data.getEventType())
                         )
                 );
                }
                // Tracker requests are sent without a body.
                final HttpResponse response = vastRequest.execute(null);

                final boolean reportResponse = NullSafe.mapOrDefault(data.getNativeTag(), Tags$GetNativeTagResponse::getReportingShouldSample, false) &&
                        data.getPlacementId() != null && data.getCreativeId() != null && data.getEventType() != null;
                if ( reportResponse ) {
                    // Records the response headers, the final URI, the body and the status code.
                    reportSink.onResult(
                            new VerboseVastTrackerEvent(
                                    data.getPlacementId(), data.getCreativeId(), data.getNativeTag(),
                                    response.responseHeaders, response.responseUri, url,
                                    AdUtils.vastEventName(data.getEventType()), response.body, response.statusCode)
                    );
                }
            }
            catch(Throwable ex) {
                final boolean reportingEnabled = NullSafe.mapOrDefault(data.getNativeTag(), Tags$GetNativeTagResponse::getReportingShouldSample, false) &&
                        data.getPlacementId() != null && data.getCreativeId() != null && data.getEventType() != null;
                if ( reportingEnabled ) {
                    // An AdPlaybackException supplies its own reason; any other throwable maps to
                    // ErrorReasonUnknown.
                    final ErrorReason reason = ex instanceof AdPlaybackException ? ((AdPlaybackException) ex).getReason() : ErrorReason.ErrorReasonUnknown;
                    reportSink.onResult(
                            new TrackerFailedEvent(
                                    data.getPlacementId(), data.getCreativeId(), data.getNativeTag(),
                                    ex, reason, url, AdUtils.vastEventName(data.getEventType())
                            )
                    );
                }
            }
        }
        // Returns true even when every tracker failed; those failures show up only through
        // reportSink.
        return true;
    }

    @Override
    public Boolean doInBackground(NativeAd... events) {
        // Becomes false if either step throws for any ad, but the remaining ads are still
        // processed.
        boolean ret = true;
        for (NativeAd evt : events) {
            try {
                sendSdkEvent(evt);
            }
            catch (Throwable ex){
                final String message = "error sending sdk event " + evt.getClass().getSimpleName() + ":" + Log.getStackTraceString(ex);
                ret = false;
            }
            try {
                sendVastEvents(evt);
            }
            catch (Throwable ex){
                final String message = "error sending vast events" + evt.getClass().getSimpleName() + ":" + Log.getStackTraceString(ex);
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public void onResult(NativeAd event) {
        // run task in thread pool
        new EventSendTask(tagProvider, deviceInfo, vastClientFactory, resultCallback, reportSink)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, event);
    }

    @Override
    public void onPostExecute(Boolean status) {
        // AsyncTask calls onPostExecute on the main thread, so the callback runs there.
        if ( resultCallback != null ){
            resultCallback.onResult(status);
        }
    }
}
