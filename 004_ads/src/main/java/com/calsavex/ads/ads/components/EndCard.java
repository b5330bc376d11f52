/*
 * Presents an HTML end-card interstitial built from the "endCard" object of an ad response, which
 * holds markup, a click URL and impression beacon URLs. The constructor runs the parent setup and
 * then copies the markup and click URL to the top level of the response JSON. showAd renders the
 * card into an activity, makes the window background transparent and locks the current
 * orientation. The container opens with a delayed close button. Opening starts an Open Measurement
 * session and records one impression, and closing hides and closes the ad.
 */
package com.calsavex.ads.ads.components;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.Interstitial;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndCard extends Interstitial.InterstitialHtml {
    /**
     * Set by loadFromJson or by either test initializer, and returned by getMarkup.
     */
    private String markup;
    /**
     * Written back into the response JSON under the key "clickTracking", not "clickUrl".
     */
    private String clickUrl;

    public static final String TAG = "END_CARD";
    /**
     * Filled in response order by loadFromJson; callImpBeacon calls each entry, so duplicates are
     * called more than once.
     */
    private List<String> impressionUrls = new ArrayList<>();

    /**
     * Used as the container's "closeButtonDelay" option: 5000 ms is five seconds.
     */
    public static final int SHOW_CLOSE_BUTTON_COUNTDOWN_IN_MILLIS = 5000;

    /**
     * Any JSON error leaves earlier assignments in place. If "endCard" is missing, nothing is set,
     * not even requestId. If only "impressions" is missing, markup and clickUrl are set but no
     * URLs are added.
     */
    private void loadFromJson(String requestId, JSONObject placementData) {
        try {
            JSONObject endCardData = placementData.getJSONObject("endCard");
            this.requestId = requestId;

            // Absent keys fall back to an empty string rather than null.
            markup = endCardData.optString("markup", "");
            clickUrl = endCardData.optString("clickUrl", "");
            endCardData.optInt("w", 0);
            endCardData.optInt("h", 0);

            JSONArray respImpUrlsArray = endCardData.getJSONArray("impressions");
            for (int i = 0; i < respImpUrlsArray.length(); i++) {
                this.impressionUrls.add(respImpUrlsArray.getString(i));
            }
            Log.d(TAG, "EndCard Initialized");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "EndCard Initialize Error    ");
        }
    }

    /**
     * The parent constructor sees responseData before it is changed. The endCard data is then read
     * from responseData, not placementData.
     */
    public EndCard(String requestId, JSONObject responseData, JSONObject placementData) {
        super(requestId, responseData, placementData);
        try {
            loadFromJson(requestId, responseData);
            // If "endCard" was absent, markup and clickUrl are still null, and org.json's put with
            // a null value removes the key instead of storing it.
            responseData.put("markup", markup);
            responseData.put("clickTracking", clickUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Context context) {
        // An unloaded card finishes the hosting screen instead of showing it empty, so context
        // must be an Activity here.
        if (!loaded) {
            Log.d(TAG, "EndCard is not loaded, skipping EndCard ");
            ((Activity)context).finish();
            return;
        }

        // Held weakly so the ad does not keep the activity alive.
        this.context = new WeakReference<Context>(context);
        renderComponents(context);
        try {
            this.render(context);
            ((Activity) this.activity).getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// Inside the same try as render, so a failed render leaves orientation unlocked.
			lockOrientation((Activity) activity);

        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void setupContainerFeatures() {
        int paddingInDp = AdUnit.getPxToDp(5);

		// The close button is enabled, rotation is disabled and the content is treated as MRAID,
		// with no outer padding.
		container.setFeature("closeButton", true);
		container.setFeature("rotate", false);
		container.setFeature("mraidAd", true);
		container.setOption("paddingY", 0);
		container.setOption("paddingX", 0);
        container.setOption("closeButtonDelay", SHOW_CLOSE_BUTTON_COUNTDOWN_IN_MILLIS);

		// ARGB 0xff000000 is opaque black behind the card.
		container.getLayout().setBackgroundColor(0xff000000);

		// Hiding and marking the card not viewable happen before closeAd tears the ad down.
		container.setOnCloseListener(new Container.OnCloseListener() {
			@Override
			public void onClose() {
				setViewable(false);
				setContainerState("hidden");
				closeAd();
			}
		});

		container.setOnOpenListener(new Container.OnOpenListener() {
			@Override
			public void onOpen() {
                // The session must exist before markImpressed, because impressionOccured ignores a
                // null session. The close button is registered as a friendly obstruction so it
                // does not count against viewability.
                EndCard.this.setOmAdSession(OmController.getInstance().createHtmlAdSession(EndCard.this.webView, new View[] {EndCard.this.container.getCloseButtonContainedView()}));
				markImpressed();
			}
		});

		container.setOnCloseEnabledListener(new Container.OnCloseEnabledListener() {
			@Override
			public void onCloseEnabled() {
			}
		});

        View containedView = container.getContainedView();

        if (containedView != null) {
            containedView.setPadding(paddingInDp, paddingInDp, paddingInDp, paddingInDp);
            // View.setBackground exists only from API 16, so older devices keep the default
            // background.
            if (Build.VERSION.SDK_INT >= 16) {
                GradientDrawable endCardDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { Color.parseColor("#AAAAAA"), Color.parseColor("#DDDDDD")});
                endCardDrawable.setCornerRadius(15);
                endCardDrawable.setStroke(3, Color.parseColor("#000000"));
                // setColor replaces the gradient with a solid white fill. The 15px corner radius
                // and the 3px black stroke remain.
                endCardDrawable.setColor(Color.WHITE);
				containedView.setBackground(endCardDrawable);
            }
        }
	}

    public String getMarkup() {
        return markup;
    }

	/**
	 * Locks window activity orientation to current orientation
	 */
	public void lockOrientation(Activity activity) {
		// Any orientation other than portrait, including undefined, is locked as landscape.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
		}
	}

	public void unlockOrientation(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

    @Override
    public void markImpressed() {
        // The impressed flag makes later calls no-ops, so beacons, the OM impression and onShown
        // each happen once per card.
        if (!impressed) {
            Log.d(TAG, "Impression event on placement " + placementId);
            this.openTime = System.currentTimeMillis();

            impressed = true;
            this.callImpBeacon();
            // omAdEvents may be null here; impressionOccured then creates events for the session.
            OmController.getInstance().impressionOccured(omAdSession, omAdEvents);

            if (this.eventListener != null) {
                this.eventListener.onShown(this);
            }
        }
    }

    @Override
    protected void callImpBeacon() {
        // An empty list sends no beacon and logs a warning to the Controller.
        if (impressionUrls.size() > 0) {
            for (String url: impressionUrls) {
                AdUnit.callBeacon(url);
                Log.d(TAG, "Calling beacon for impression: " + " " + url);
            }
        } else {
            Controller.getInstance().logError("No impression beacon for endCard found", ErrorLevel.ErrorLevelWarning);
        }
    }

    @Override
    protected void callMetricTracking(String event) {
        // Only "adLoad" is handled here, with a log and no beacon; every other event goes to the
        // parent. The event must not be null because equals is called on it.
        if (event.equals("adLoad")) {
            Log.d(TAG, "Calling " + event + " method on EndCard (no beacon)");
        } else {
            super.callMetricTracking(event);
        }
    }

    /**
     * Replaces markup and clickUrl with fixed sample values; impressionUrls and the loaded state
     * are left as they were.
     */
    public void initHtmlTestEndCard() {
        clickUrl = "https://adnetwork.example";
        markup = "<html><body>\n" +
                "\t\t\t\t\t<script src=\"mraid.js\"></script>\n" +
                "\t\t\t\t\t<img id=\"img1\" src=\"https://cdn.adnetwork.example/ctvbins/asset/static/320_480.jpeg\" width=\"100%\"/>\n" +
                "\t\t\t\t\t<script>\n" +
                "\t\t\t\t\t\tdocument.getElementById(\"img1\").addEventListener(\"touch\", function() {\n" +
                "\t\t\t\t\t\t    document.write(\"<img src=\\\"https://appsrv.adnetwork.example/click?msessId=5cbd9b3d7c77a&tls=19695406_43_20&p=5133\\\" />\");\n" +
                "\t\t\t\t\t\t    mraid.close(); \n" +
                "\t\t\t\t\t\t})\n" +
                "\t\t\t\t\t</script>\n" +
                "\t\t\t\t\t</body>\n" +
                "\t\t\t\t\t</html>";
    }

    /**
     * Like initHtmlTestEndCard, this only overwrites markup and clickUrl, here with an image tag
     * whose error handler inserts the scripts.
     */
    public void initTestEndCard() {
        clickUrl = "https://adnetwork.example";
        markup = "<img src=\"data:image/png,creative\" style=\"display:none\" " +
                "onerror=\"(function (a) {\n" +
                " var m = document.createElement('script');\n" +
                " m.src = 'mraid.js';\n" +
                " a.parentNode.insertBefore(m, a);\n" +
                " var s = document.createElement('script');\n" +
                " s.src = 'https://ads.creative.example?g=38542&r='+Math.round(Math.random()*99999);\n" +
                " s.async = true;\n" +
                " a.parentNode.insertBefore(s, a);\n" +
                " })(this);\"/>";
    }
}
