/*
 * Connects the MRAID JavaScript in an ad's web view to the Java ad object it wraps. Page script
 * can call each public method marked @JavascriptInterface. Queries are answered straight from the
 * MraidAd. Calls that open, play, close or change properties are posted to the handler instead of
 * running on the bridge thread that invokes them. MraidAd lists what the ad must provide: context,
 * web view, state, sizes, properties, and the actions those calls lead to.
 */
package com.calsavex.ads.ads.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MraidAdController {
    /**
     * Every call is forwarded to this ad, which the controller holds strongly for its whole
     * lifetime.
     */
    private MraidAd ad;
    /**
     * Receives the posted actions; the thread that runs them is the one the handler's looper
     * belongs to.
     */
    private Handler handler;

    public MraidAdController(Handler handler, MraidAd ad) {
        this.ad = ad;
        this.handler = handler;
    }

    /**
     * Answers MRAID feature queries; a null context or an unknown feature gives false.
     */
    @JavascriptInterface
    public boolean supports(String feature) {
        Context context = ad.getContext();
        if (context == null) {
            return false;
        }

        switch (feature) {
            // SMS and phone calls both depend on telephony hardware, so a device without it
            // reports neither.
            case "sms":
            case "tel":
                return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            case "calendar":
                return MraidHelper.isCalendarAvailable(context);
            case "storePicture":
                return MraidHelper.isStorePictureSupported(context);
            case "inlineVideo":
                // Inline video needs an Activity context and a view chain that is hardware
                // accelerated all the way up.
                return (context instanceof Activity) && MraidHelper.isInlineVideoAvailable((Activity) context, ad.getCurrentWebView());
            case "location":
                return MraidHelper.isGPSLocationAccessAvailable(context);
            // Always reported as unsupported, the same as an unknown feature.
            case "vpaid":
                return false;
            default:
                return false;
        }
    }

    @JavascriptInterface
    @Deprecated
    public boolean isViewable() {
        return ad.isViewable();
    }

    /**
     * Accepts every resize request without acting on it.
     */
    @JavascriptInterface
    public boolean resize() {
        return true;
    }

    @JavascriptInterface
    public String getScreenSize() {
        return ad.getScreenSize();
    }

    @JavascriptInterface
    public String getMaxSize() {
        return ad.getMaxSize();
    }

    @JavascriptInterface
    public String getVersion() {
        // The MRAID version this bridge reports to page script.
        return "3.0";
    }

    @JavascriptInterface
    public void open(final String uri) {
        // Posted so the ad acts on the handler's thread, not on the JavaScript bridge thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.openUri(Uri.parse(uri));
            }
        });
    }

    @JavascriptInterface
    public void playVideo(final String uri) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.playVideo(Uri.parse(uri));
            }
        });
    }

    /**
     * Expects a JSON string with at least "description" and "start"; "end", "location" and
     * "summary" are optional. The description becomes the event title and the summary its
     * description. Bad JSON, missing keys or dates that cannot be parsed all call triggerError
     * with the same message. Runs directly on the bridge thread, not through the handler.
     */
    @JavascriptInterface
    public void createCalendarEvent(String stringifiedParams) {
        JSONObject eventParams;
        Date start;
        Date end = null;

        try {
            eventParams = new JSONObject(stringifiedParams);

            if (!eventParams.has("description") || !eventParams.has("start")) {
                ad.triggerError("Unable to create calendar event: invalid parameters", "createCalendarEvent");
                return;
            }

            // Dates are parsed as year, month, day, a literal 'T', hours and minutes, then a time
            // zone.
            SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZZZZZ");

            try {
                start = dateParser.parse(eventParams.getString("start"));

                if (eventParams.has("end")) {
                    end = dateParser.parse(eventParams.getString("end"));
                }

                String desc = eventParams.getString("description");

                Intent eventIntent = new Intent(Intent.ACTION_INSERT);
                eventIntent.setType("vnd.android.cursor.item/event");
                eventIntent.putExtra(CalendarContract.Events.TITLE, eventParams.getString("description"));
                eventIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTime());

                if (end != null) {
                    eventIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTime());
                }

                if (eventParams.has("location")) {
                    eventIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventParams.getString("location"));
                }


                if (eventParams.has("summary")) {
                    eventIntent.putExtra(CalendarContract.Events.DESCRIPTION, eventParams.getString("summary"));
                }

                // With an Activity context the calendar is started for a result with request code
                // 999. Any other context throws ClassCastException and falls back to a plain start
                // with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
                // from outside one.
                try {
                    ((Activity)ad.getContext()).startActivityForResult(eventIntent, 999);
                } catch (ClassCastException e) {
                    eventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ad.getContext().startActivity(eventIntent);
                }
            } catch (ParseException e) {
                ad.triggerError("Unable to create calendar event: invalid parameters", "createCalendarEvent");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ad.triggerError("Unable to create calendar event: invalid parameters", "createCalendarEvent");
        }
    }

    @JavascriptInterface
    public void close() {
        // Uses the same hide-then-close order as the end card's close button and back key.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.setViewable(false);
                ad.setContainerState("hidden");
                ad.closeAd();
            }
        });
    }

    @JavascriptInterface
    public void unload() {
        // Unlike close, calls closeAd without changing viewability or container state.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.closeAd();
            }
        });
    }

    /**
     * Forwarded directly on the bridge thread, not posted to the handler.
     */
    @JavascriptInterface
    @Deprecated
    public void useCustomClose(boolean useCustomClose) {
        ad.useCustomClose(useCustomClose);
    }

    @JavascriptInterface
    public String getPlacementType() {
        return ad.getPlacementType();
    }

    @JavascriptInterface
    public String getState() {
        return ad.getContainerState();
    }

    @JavascriptInterface
    public String getExpandProperties() {
        return ad.getExpandProperties();
    }

    @JavascriptInterface
    public String getCurrentPosition() {
        return ad.getCurrentPosition();
    }

    @JavascriptInterface
    public void fallback() {
        // Hides the ad the same way close does, but finishes with ad.fallback() instead of
        // closeAd.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.setViewable(false);
                ad.setContainerState("hidden");
                ad.fallback();
            }
        });
    }

    @JavascriptInterface
    public String getDefaultPosition() {
        return ad.getDefaultPosition();
    }

    @JavascriptInterface
    public String getCurrentAppOrientation() {
        return ad.getCurrentAppOrientation();
    }

    @JavascriptInterface
    public void setOrientationProperties(final String props) {
        // The properties string from the script is passed through unparsed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.setOrientationProperties(props);
            }
        });
    }

    @JavascriptInterface
    public void setExpandProperties(final String props) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.setExpandProperties(props);
            }
        });
    }

    @JavascriptInterface
    public String getOrientationProperties() {
        return ad.getOrientationProperties();
    }

    /**
     * Called directly on the bridge thread, not through the handler.
     */
    @JavascriptInterface
    public void adLoaded() {
        ad.adLoaded();
    }

    /**
     * The contract the wrapped ad must fulfil; this controller calls only part of it, and
     * createMraidEnvObject, for one, is never called here.
     */
    public interface MraidAd {
        Context getContext();
        WebView getCurrentWebView();
        void createMraidEnvObject();
        boolean isMraidEnvObjectCreated();
        void setMraidEnvObjectCreated(boolean isCreated);
        void openUri(Uri uri);
        void playVideo(Uri uri);
        void triggerEvent(String eventName, JSONArray params);
        void triggerError(String error, String action);
        void setContainerState(String state);
        void fallback();
        void setFallbackTriggered(boolean isTriggered);
        boolean isFallbackTriggered();
        void setViewable(boolean isViewable);
        void useCustomClose(boolean needCustomClose);
        boolean isViewable();

        String getContainerState();
        String getScreenSize();
        String getMaxSize();
        String getCurrentPosition();
        String getDefaultPosition();
        String getExpandProperties();
        String getPlacementType();
        String getCurrentAppOrientation();
        void setOrientationProperties(String props);
        void setExpandProperties(String props);
        String getOrientationProperties();
        void closeAd();
        void logSslError(String message, String errorUrl);
        void adLoaded();
    }
}
