/*
 * Shows an HTML end card as a full-screen MRAID interstitial, built on the HTML interstitial base
 * class. The constructor reads the "endCard" object from the placement data, copies its markup and
 * click URL back into that same JSON under "markup" and "clickTracking", and keeps the impression
 * URLs for later. showAd renders the container configured in setupContainerFeatures, then locks
 * the activity to its current orientation. Opening the container creates the measurement session
 * and fires the impression once. Closing it by the button, or by the back key once the close delay
 * has passed, hides the ad and calls closeAd.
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
import com.calsavex.ads.listeners.AdEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndCard extends Interstitial.InterstitialHtml {

    /**
     * Delay before the close button appears, passed to the container as "closeButtonDelay";
     * reaching it is also what enables the back key through EndCardCloseEnabledListener.
     */
    static final public int SHOW_CLOSE_BUTTON_COUNTDOWN_IN_MILLIS = 5000;

    public static final String TAG = "END_CARD";

    private String markup;
    private String clickUrl;
    /**
     * Filled by loadFromJson and fired one URL at a time in callImpBeacon; stays empty if the JSON
     * has no "impressions" array.
     */
    private List<String> impressionUrls = new ArrayList<String>();

    /**
     * Reads the card from offer.endCard; a missing "markup" or "clickUrl" becomes an empty string.
     * A missing "endCard" or "impressions" throws JSONException, which is only printed, so fields
     * set before the failure keep their values and the rest stay at their defaults.
     */
    private void loadFromJson(String requestId, JSONObject offer) {
        try{
            JSONObject endCard = offer.getJSONObject("endCard");
            this.requestId = requestId;
            markup = endCard.optString("markup", "");
            clickUrl = endCard.optString("clickUrl", "");

            int w = endCard.optInt("w", 0);
            int h = endCard.optInt("h", 0);

            JSONArray impressionUrlsArray = endCard.getJSONArray("impressions");
            for(int i = 0; i < impressionUrlsArray.length(); i++){
                String url = impressionUrlsArray.getString(i);
                impressionUrls.add(url);
            }
            Log.d(TAG, "EndCard Initialized");
        }
        catch (JSONException jEx){
            jEx.printStackTrace();
        }
        catch (Exception ex){
            Log.e(TAG, "EndCard Initialize Error    ");
        }
    }


    public EndCard(String requestId, JSONObject placementData, JSONObject offer){
        super(requestId, placementData, offer);
        // The placement data, not the offer, is passed as the source, so the "endCard" object is
        // read from inside placementData.
        loadFromJson(requestId, placementData);

        // If "endCard" was missing, markup and clickUrl are still null, and JSONObject.put with a
        // null value removes those keys instead of storing them.
        try{
            placementData.put("markup", markup);
            placementData.put("clickTracking", clickUrl);
        }
        catch (JSONException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void showAd(Context ctx){
        // An unloaded card is never shown; the hosting activity is finished instead, so ctx must
        // be an Activity here or the cast throws.
        if(!loaded) {
            Log.d(TAG, "EndCard is not loaded, skipping EndCard ");
            ((Activity)ctx).finish();
            return;
        }

        // Held weakly so the ad does not keep the activity alive after it finishes.
        context = new WeakReference<Context>(ctx);

        // Component views are built before render. A DioSdkInternalException from render is only
        // printed, and the window background and orientation lock after it are then skipped.
        renderComponents(ctx);
        try {
            render(ctx);
            ((Activity)activity).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lockOrientation(activity);
        }
        catch (DioSdkInternalException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void setupContainerFeatures() {
        // Close button on, rotation off, MRAID on and no padding, with the close button delay set
        // to SHOW_CLOSE_BUTTON_COUNTDOWN_IN_MILLIS (5000 ms).
        container.setFeature("closeButton", true);
        container.setFeature("rotate", false);
        container.setFeature("mraidAd", true);
        container.setOption("paddingY", 0);
        container.setOption("paddingX", 0);
        container.setOption("closeButtonDelay", SHOW_CLOSE_BUTTON_COUNTDOWN_IN_MILLIS);

        int margin = AdUnit.getPxToDp(5);

        container.getLayout().setBackgroundColor(Color.BLACK);

        // Closing by the button sets the ad to not viewable and "hidden" before closeAd, the same
        // order the back key and the MRAID close() bridge call use.
        container.setOnCloseListener(new Container.OnCloseListener(){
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
                // The measurement session has to exist before markImpressed runs, because
                // markImpressed reports the impression on omAdSession.
                setOmAdSession(OmController.getInstance().createHtmlAdSession(webView, container.getCloseButtonContainedView()));
                markImpressed();
            }
        });


        // Fires once closing becomes possible and enables back navigation on the activity.
        container.setOnCloseEnabledListener(new EndCardCloseEnabledListener(this));

        View view = container.getContainedView();

        // Padding and the framed background apply only when the container already holds a view.
        if(view != null){
            view.setPadding(margin, margin, margin, margin);

            // View.setBackground exists only from API 16, so older devices keep the default
            // background.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                GradientDrawable gd = new GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        new int[] {Color.parseColor("#AAAAAA"), Color.parseColor("#DDDDDD")});
                gd.setCornerRadius(15f);
                gd.setStroke(3, Color.parseColor("#000000"));
                // setColor switches the drawable from the grey gradient to a single white fill, so
                // the result is white with a 3 px black border and 15 px rounded corners.
                gd.setColor(Color.WHITE);
                view.setBackground(gd);
            }
        }
    }


    public String getMarkup(){
        return markup;
    }

    /**
     * Locks orientation of a specified activity,
     * according to current orientation.
     *
     * @param activity The activity to lock the orientation of.
     */
    public void lockOrientation(Activity activity) {
        // USER_PORTRAIT and USER_LANDSCAPE still let the sensor turn the screen to the reverse
        // orientation of the same kind, so a landscape card can flip upside down but never becomes
        // portrait.
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
    }

    /**
     * Unlocks the orientation of an activity
     *
     * @param activity The activity to unlock.
     */
    public void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    protected void markImpressed(){
        // The impressed flag makes this run once per card, so reopening the container sends no
        // second beacon or onShown.
        if(!impressed){
            Log.d(TAG, "Impression event on placement " + placementId);
            // openTime records the moment the impression was counted.
            openTime = System.currentTimeMillis();
            impressed = true;
            callImpBeacon();
            OmController.getInstance().impressionOccured(omAdSession);

            // Copied to a local so the null check and the call see the same listener.
            AdEventListener listener = eventListener;
            if(listener != null){
                listener.onShown(this);
            }
        }
    }

    @Override
    protected void callImpBeacon(){
        // Every stored URL is called; an empty list only logs a warning through the Controller.
        if(impressionUrls.size() > 0){
            for(String url: impressionUrls){
                AdUnit.callBeacon(url);
                Log.d(TAG, "Calling beacon for impression:  " + url);
            }
        }
        else {
            Controller.getInstance().logError("No impression beacon for endCard found", ErrorLevel.ErrorLevelWarning);
        }
    }

    @Override
    protected void callMetricTracking(String type) {
        // The "adLoad" metric sends no beacon for end cards, and every other type goes to the base
        // class; type must not be null.
        if(type.equals("adLoad")){
             Log.d(TAG, "Calling " + type + " method on EndCard (no beacon)");
        }
        else {
            super.callMetricTracking(type);
        }
    }

    /**
     * Replaces the click URL and the parsed markup with fixed HTML test content.
     */
    public void initHtmlTestEndCard(){
        this.clickUrl = "https://adsdk.example";

        markup = "<html><body>\n" +
                "\t\t\t\t\t<script src=\"mraid.js\"></script>\n" +
                "\t\t\t\t\t<img id=\"img1\" src=\"https://cdn.adsdk.example/ctvbins/asset/static/320_480.jpeg\" width=\"100%\"/>\n" +
                "\t\t\t\t\t<script>\n" +
                "\t\t\t\t\t\tdocument.getElementById(\"img1\").addEventListener(\"touch\", function() {\n" +
                "\t\t\t\t\t\t    document.write(\"<img src=\\\"https://appsrv.adsdk.example/click?msessId=5cbd9b3d7c77a&tls=19695406_43_20&p=5133\\\" />\");\n" +
                "\t\t\t\t\t\t    mraid.close(); \n" +
                "\t\t\t\t\t\t})\n" +
                "\t\t\t\t\t</script>\n" +
                "\t\t\t\t\t</body>\n" +
                "\t\t\t\t\t</html>";
    }

    /**
     * Like initHtmlTestEndCard, but the test markup is a single hidden image tag whose onerror
     * handler adds scripts to the page.
     */
    public void initTestEndCard(){
        this.clickUrl = "https://adsdk.example";

        markup = "<img src=\"data:image/png,adserver\" style=\"display:none\" onerror=\"(function (a) {\n" +
                " var m = document.createElement('script');\n" +
                " m.src = 'mraid.js';\n" +
                " a.parentNode.insertBefore(m, a);\n" +
                " var s = document.createElement('script');\n" +
                " s.src = 'https://ads.adserver.example?g=38542&r='+Math.round(Math.random()*99999);\n" +
                " s.async = true;\n" +
                " a.parentNode.insertBefore(s, a);\n" +
                " })(this);\"/>";
    }

}
