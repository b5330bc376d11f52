/*
 * Static helpers shared by the ad code: building API URIs, turning throwables and HTTP headers
 * into protobuf event fields, locale and countdown text, main-thread dispatch, orientation
 * locking, and building Open Measurement inputs. The verification path starts from AdRequest
 * targetings. groupByVerificationService splits requests per service, and toVerificationResources
 * turns each targeting's key into a script resource. createVastProperties derives skip offset,
 * autoplay and position from a TagResult. The class keeps no state of its own; runOnMainThread and
 * mainThreadCallback hand work to the main looper.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$ErrorCause;
import com.zalnenor.proto.Models$HttpHeadersValue;
import com.zalnenor.proto.Models$NativeEvent;
import com.iab.omid.library.bidmachine.adsession.VerificationScriptResource;
import com.iab.omid.library.bidmachine.adsession.media.Position;
import com.iab.omid.library.bidmachine.adsession.media.VastProperties;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdUtils {

    /**
     * A leading slash is added when missing, so both "ad" and "/ad" give the path "/ad" on the
     * API host.
     */
    @NonNull
    public static URI buildApiUri(final String path) {
        try {
            // The system property zalnenor.api.base points the SDK at another server.
            return new URI(String.format("%s%s%s",
                    System.getProperty("zalnenor.api.base", "https://api.zalnenor.com"),
                    path.startsWith("/") ? "" : "/",
                    path));
        } catch (URISyntaxException e) {
            // A path that leaves the string unparsable as a URI, such as one containing a space,
            // yields null here instead of an exception.
            return null;
        }
    }

    /**
     * Skippable only when the tag metadata has a skip offset other than -1 and the ad type is
     * interstitial or standalone; any other type counts as not skippable even with an offset.
     */
    public static boolean isSkippableAd(@NonNull final TagResult result) {
        return result.tagMeta.getSkipOffset() != -1
                && AdUtils.isOneOf(result.getTagResponse().getTag().getAdType(),
                AdType.AdTypeInterstitial,
                AdType.AdTypeStandalone);
    }

    @NonNull
    public static String vastEventName(@NonNull TrackingEvent event) {
        // the events at ordinals 16 and 18 are reported without the "vast_" prefix
        final int ordinal = event.ordinal();
        if (ordinal != 16 && ordinal != 18) {
            return String.format("vast_%s", event.name());
        }
        return event.name();
    }

    /**
     * Appends one ErrorCause for e, holding its message and full printed stack trace, then
     * recurses into the cause chain, so the list runs from the outermost throwable inward. The
     * walk stops when the cause is null or the throwable is its own cause.
     */
    public static void addErrorCauses(final List<Models$ErrorCause> errorCauses, final Throwable e) {
        final StringWriter w = new StringWriter();
        final PrintWriter pw = new PrintWriter(w);
        e.printStackTrace(pw);

        final Models$ErrorCause errorCause = Models$ErrorCause.newBuilder()
                .setMessage(e.getMessage())
                .setRaw(w.toString())
                .build();

        errorCauses.add(errorCause);
        final Throwable cause = e.getCause();
        if (cause != null && cause != e) {
            addErrorCauses(errorCauses, cause);
        }
    }

    /**
     * Fills the builder with the reason, every cause from addErrorCauses, and one message joining
     * the cause messages with colons, outermost first; messages "load failed" and "timeout" give
     * "load failed:timeout".
     */
    public static void reportError(@NonNull final Models$NativeEvent.NativeEventBuilder eventBuilder,
                                   @NonNull final Throwable e,
                                   @NonNull ErrorReason errorReason) {
        eventBuilder.setErrorReason(errorReason);
        final List<Models$ErrorCause> errorCauses = new ArrayList<>();
        addErrorCauses(errorCauses, e);
        eventBuilder.addAllErrorCauses(errorCauses);
        final Iterator<String> messages = ListQuery.fromCollection(errorCauses)
                .map(Models$ErrorCause::getMessage)
                .items.iterator();
        final String errorMessage;
        if (!messages.hasNext()) {
            errorMessage = "";
        } else {
            final StringBuilder sb = new StringBuilder();
            sb.append(messages.next());
            while (messages.hasNext()) {
                sb.append(":");
                sb.append(messages.next());
            }
            errorMessage = sb.toString();
        }
        eventBuilder.setErrorMessage(errorMessage);
    }

    /**
     * Compares with ==, which for enum constants gives the same answer as equals.
     */
    @SafeVarargs
    public static <T extends Enum> boolean isOneOf(@NonNull final T actual,
                                                   @NonNull final T... expected) {
        return ListQuery.fromList(Arrays.asList(expected))
                .anyMatch(given -> actual == given);
    }

    public static <T> void discard(final T ignore) {}

    @Nullable
    public static <T> T getReferent(@Nullable final WeakReference<T> weakReference) {
        return weakReference == null ? null : weakReference.get();
    }

    /**
     * Wraps each single value in its own HttpHeadersValue; keys of a plain map are unique, so no
     * merging happens.
     */
    @NonNull
    public static Map<String, Models$HttpHeadersValue> toHttpHeaders(@NonNull final Map<String, String> headers) {
        final Map<String, Models$HttpHeadersValue> result = new HashMap<>();
        for (Map.Entry<String, String> pair : headers.entrySet()) {
            addHeader(result, pair.getKey(), Collections.singleton(pair.getValue()));
        }
        return result;
    }

    @NonNull
    public static Map<String, Models$HttpHeadersValue> toHttpHeaders(@NonNull final HeaderMap values) {
        final Map<String, Models$HttpHeadersValue> result = new HashMap<>();
        for (Map.Entry<String, ? extends Collection<String>> pair : values.values.entrySet()) {
            // HttpURLConnection lists the status line under a null name, which is no header.
            if (pair.getKey() != null) {
                addHeader(result, pair.getKey(), pair.getValue());
            }
        }
        return result;
    }

    /**
     * Appends to any existing entry for the name instead of replacing it, so two calls for the
     * same name keep both value sets. Names match exactly as HashMap keys, so differently cased
     * names stay separate.
     */
    public static void addHeader(final Map<String, Models$HttpHeadersValue> headers,
                                        final String name,
                                        final Collection<String> values) {
        Models$HttpHeadersValue.HttpHeadersValueBuilder builder = headers.containsKey(name) ?
                Models$HttpHeadersValue.newBuilder(headers.get(name)) :
                Models$HttpHeadersValue.newBuilder();
        builder.addAllValues(values);
        headers.put(name, builder.build());
    }

    /**
     * resumePosition is compared with System.currentTimeMillis, so it is a wall-clock time in
     * milliseconds. A value of -1 or a non-positive resume timeout from the tag disables the
     * check. With resumePosition 10000 and a timeout of 5000, the result turns true once the clock
     * passes 15000.
     */
    public static boolean hasResumeTimedOut(final long resumePosition,
                                            final TagResult adParams) {

        final int pauseTimeout = adParams.getTagResponse().getTag().getResumeTimeout();

        return resumePosition != -1
                && pauseTimeout > 0
                && resumePosition + pauseTimeout < System.currentTimeMillis();
    }

    /**
     * Keeps encounter order within each group. Null items and items whose key is null are left out
     * entirely; groupByVerificationService relies on this to drop targetings that belong to no
     * service.
     */
    @NonNull
    public static <K, V> Map<K, Collection<V>> groupBy(@NonNull final Collection<V> list,
                                                      @NonNull final Mapper<V, K> keyExtractor) {
        final Mapper<V, V> valueMapper = given -> given;
        final Map<K, Collection<V>> result = new HashMap<>();
        for (V item : list) {
            if (valueMapper.map(item) == null) continue;
            final K key = keyExtractor.map(item);
            if (key == null) continue;
            Collection<V> current = result.get(key);
            if (current == null) {
                current = new ArrayList<>();
                result.put(key, current);
            }
            current.add(item);
        }
        return result;
    }

    /**
     * Uses the system display metrics, not an activity's, and the cast truncates toward zero: at
     * density 2.75, 10 dp gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * An absent or empty needle list counts as a match, so a missing filter accepts every
     * haystack; otherwise it returns true on the first needle found as a substring.
     */
    public static boolean containsAny(@NonNull final String haystack,
                                      @Nullable final Collection<String> needles) {
        if (needles == null || needles.isEmpty()) {
            return true;
        }
        for (String needle : needles) {
            if (haystack.contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also true for an absent or empty list, so both helpers accept everything when no needles are
     * given; otherwise it returns false on the first needle found.
     */
    public static boolean containsNone(@NonNull final String haystack,
                                      @Nullable final Collection<String> needles) {
        if (needles == null || needles.isEmpty()) {
            return true;
        }
        for (String needle : needles) {
            if (haystack.contains(needle)) {
                return false;
            }
        }
        return true;
    }

    public static <T> boolean isNotNull(@Nullable final T object) {
        return object != null;
    }

    /**
     * Builds "language_COUNTRY", for example "de_AT", or only the language when the country is
     * empty; an empty language gives "en" and ignores the country.
     */
    public static String localeString(final Locale locale) {
        final String country = locale.getCountry();
        final String language = locale.getLanguage();
        final StringBuilder sb = new StringBuilder();
        if(language == null || language.length() <= 0) {
            sb.append("en");
        } else {
            sb.append(language);
            if(country != null && country.length() > 0) {
                sb.append("_").append(country);
            }
        }
        return sb.toString();
    }

    /**
     * Looks up the key built the same way as localeString, then falls back to the language alone.
     * For de_AT it tries "de_AT" and then "de", and returns null when neither key exists.
     */
    @Nullable
    public static String localize(@NonNull Locale locale, @NonNull final Map<String, String> translations) {
        final String country = locale.getCountry();
        final String language = locale.getLanguage();
        final StringBuilder sb = new StringBuilder();
        if(language == null || language.length() <= 0) {
            sb.append("en");
        } else {
            sb.append(language);
            if(country != null && country.length() > 0) {
                sb.append("_").append(country);
            }
        }
        String result = translations.get(sb.toString());
        if(result != null) return result;
        result = translations.get(sb.toString().split("_")[0]);
        return result;
    }

    /**
     * Replaces every occurrence of each key in turn, in HashMap iteration order, so a value that
     * contains another key may be rewritten by a later pass.
     */
    @NonNull
    public static String applyReplacements(@NonNull final String template,
                                           @NonNull final Map<String, String> replacements) {
        String result = template;
        for (Map.Entry<String, String> pair : replacements.entrySet()) {
            result = result.replace(pair.getKey(), pair.getValue());
        }
        return result;
    }

    /**
     * Splits milliseconds into whole minutes and zero-padded seconds, dropping leftover
     * milliseconds and full hours. 125900 ms gives [m]=2 and [s]=05, and 3725000 ms also gives 2
     * and 05.
     */
    @NonNull
    public static String formatTimeTemplate(@NonNull final String template, final long timeLeft) {
        final Map<String, String> replacements = new HashMap<>();
        long remaining = timeLeft / 1000;
        long minutes = (remaining % 3600) / 60;
        long seconds = remaining % 60;
        replacements.put("[m]", String.format(Locale.getDefault(), "%d", minutes));
        replacements.put("[s]", String.format(Locale.getDefault(), "%02d", seconds));
        return AdUtils.applyReplacements(template, replacements);
    }

    /**
     * Runs inline when already on the main looper, so the call is synchronous there; from any
     * other thread it posts to the main queue and returns before the runnable runs.
     */
    public static void runOnMainThread(final Runnable runnable) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Each result is routed through runOnMainThread, so the wrapped callback only ever runs on the
     * main thread.
     */
    public static <T> ResultCallback<T> mainThreadCallback(final ResultCallback<T> callback) {
        return result -> runOnMainThread(() -> callback.onResult(result));
    }

    /**
     * Pins the activity to the orientation that matches the current display rotation. It returns
     * the previously requested orientation so the caller can restore it, as
     * InterstitialDialogFragment does in onDestroy. An unlisted rotation leaves the request
     * unchanged.
     */
    public static int lockOrientation(final Activity activity) {
        final int originalOrientation = activity.getRequestedOrientation();
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_270:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            default:
                break;
        }
        return originalOrientation;
    }

    /**
     * Returns the first targeting whose value is "omid" and that is marked required.
     */
    @Nullable
    public static AdRequest.KeyValueParam firstOmidResource(@NonNull final Collection<AdRequest.KeyValueParam> targetings) {
        return ListQuery.fromCollection(targetings)
                .filter(AdUtils::isOmid)
                .filter(AdRequest.KeyValueParam::isRequired)
                .first();
    }

    /**
     * For each request, groups its targetings by verification service and adds one copy of the
     * request per service found. Each copy keeps the same id, context token and slots but holds
     * only that service's targetings. Targetings that map to no service are dropped, so a request
     * without any adds nothing.
     */
    @NonNull
    public static Map<VerificationService, Collection<AdRequest>> groupByVerificationService(
            @NonNull final Collection<AdRequest> requests) {

        final Map<VerificationService, Collection<AdRequest>> result = new HashMap<>();

        for (AdRequest request : requests) {
            final Map<VerificationService, Collection<AdRequest.KeyValueParam>> groups =
                    AdUtils.groupBy(request.targetings, AdUtils::toVerificationService);

            // copy
            for (Map.Entry<VerificationService, Collection<AdRequest.KeyValueParam>> entry : groups.entrySet()) {
                Collection<AdRequest> target = result.get(entry.getKey());
                if (target == null) {
                    target = new ArrayList<>();
                    result.put(entry.getKey(), target);
                }

                // A fresh request per group keeps other services' targetings out of each copy; the
                // slot objects are added by reference, not duplicated.
                final AdRequest copy = new AdRequest(request.requestId);
                copy.contextToken = request.contextToken;

                for (ErrorInfo reject : request.slots) {
                    copy.slots.add(reject);
                }
                for (AdRequest.KeyValueParam value : entry.getValue()) {
                    copy.targetings.add(value);
                }

                target.add(copy);
            }
        }

        return result;
    }

    @Nullable
    public static VerificationService toVerificationService(@NonNull final AdRequest.KeyValueParam targeting) {
        // Only the exact value "omid" is recognised; anything else, null included, maps to no
        // service.
        if ("omid".equals(targeting.value)) {
            return VerificationService.VerificationServiceOpenMeasurement;
        }
        return null;
    }

    public static boolean isOmid(final AdRequest.KeyValueParam targeting) {
        return toVerificationService(targeting) != null;
    }

    /**
     * Builds a resource for every targeting, not only OMID ones; targetings whose key fails
     * conversion are left out.
     */
    @NonNull
    public static List<VerificationScriptResource> toVerificationResources(@NonNull final AdRequest request,
                                                                           @NonNull final ThrowingConverter<String, URI> caching) {
        return ListQuery.fromCollection(request.targetings)
                .map(targeting -> createVerificationResource(request, caching, targeting))
                .filter(AdUtils::isNotNull)
                .items;
    }

    /**
     * Maps by ordinal: ordinals 2, 3 and 4 give preroll, midroll and postroll, while null and
     * every other ordinal give standalone.
     */
    @NonNull
    public static Position toVastPosition(@Nullable final PlacementContextType context) {
        if (context != null) {
            switch (((Enum<?>) context).ordinal()) {
                case 2: return Position.PREROLL;
                case 3: return Position.MIDROLL;
                case 4: return Position.POSTROLL;
                default:
                    break;
            }
        }
        return Position.STANDALONE;
    }

    /**
     * Uses the skippable form, which also carries the skip offset, whenever isSkippableAd holds;
     * both forms take autoplay and position from the tracking config.
     */
    @NonNull
    public static VastProperties createVastProperties(@NonNull final TagResult result) {
        return AdUtils.isSkippableAd(result) ?
                VastProperties.createVastPropertiesForSkippableMedia(
                        result.tagMeta.getSkipOffset(),
                        result.getTagResponse().getTrackingConfig().getAutoplay(),
                        AdUtils.toVastPosition(result.getTagResponse().getTrackingConfig().getPlacementContext())) :
                VastProperties.createVastPropertiesForNonSkippableMedia(
                        result.getTagResponse().getTrackingConfig().getAutoplay(),
                        AdUtils.toVastPosition(result.getTagResponse().getTrackingConfig().getPlacementContext()));
    }

    /**
     * The caching converter maps the targeting key to a URI. Any throwable there or in toURL makes
     * this return null, which toVerificationResources filters out. The request's context token
     * becomes the script parameters when it is present.
     */
    public static VerificationScriptResource createVerificationResource(
            final AdRequest request,
            final ThrowingConverter<String, URI> caching,
            final AdRequest.KeyValueParam targeting) {
        final String parameters = request.contextToken;
        final URL url;
        try {
            url = caching.convert(targeting.key).toURL();
        } catch (Throwable ignore) {
            return null;
        }
        if (parameters == null) {
            return VerificationScriptResource
                    .createVerificationScriptResourceWithoutParameters(request.requestId, url);
        }
        return VerificationScriptResource
                .createVerificationScriptResourceWithParameters(request.requestId, url, parameters);
    }
}
