package com.adsdks.host;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.FeedAd;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdListener;
import com.zalnenor.android.FeedAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Host example for the com.zalnenor.android SDK: a FeedAdView in a list; init, request the feed ad, log each
 * callback. The intent extras "adServer" and "clientToken" point the SDK at an ad server (the stand-in in tests).
 */
public class ZalnenorExampleActivity extends Activity implements FeedAdListener {
    static final String TAG = "ZalnenorExample";
    static final String PLACEMENT_ID = "example-feed";

    final List<String> events = new ArrayList<>();
    ScrollView list;
    FeedAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FeedAd binds its service from the activity callbacks, so it is set up before this activity is created.
        if (getIntent().getStringExtra("adServer") != null) {
            System.setProperty("zalnenor.api.base", getIntent().getStringExtra("adServer"));
        }
        FeedAd.init(getApplication(), getIntent().getStringExtra("clientToken"));
        FeedAd.addListener(this);
        super.onCreate(savedInstanceState);
        LinearLayout items = new LinearLayout(this);
        items.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("com.zalnenor.android example");
        items.addView(title);
        adView = new FeedAdView(this, PLACEMENT_ID);
        items.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        for (int i = 0; i < 20; i++) {
            TextView item = new TextView(this);
            item.setText("list item " + i);
            item.setHeight(200);
            items.addView(item);
        }
        list = new ScrollView(this);
        list.addView(items);
        setContentView(list);
        FeedAd.requestAd(PLACEMENT_ID);
    }

    @Override
    protected void onDestroy() {
        FeedAd.removeListener(this);
        super.onDestroy();
    }

    @Override public void onAdLoaded(@NonNull String placementId) { log("onAdLoaded: " + placementId); }
    @Override public void onPlacementComplete(@NonNull String placementId) { log("onPlacementComplete: " + placementId); }
    @Override public void onOpened(@NonNull String placementId) { log("onOpened: " + placementId); }
    @Override public void onError(@Nullable String placementId, @NonNull FeedAdError error) {
        log("onError: " + placementId + " " + error.getErrorCode());
    }

    private void log(String event) {
        Log.i(TAG, event);
        events.add(event);
    }
}
