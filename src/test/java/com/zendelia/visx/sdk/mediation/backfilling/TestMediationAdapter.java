package com.zendelia.visx.sdk.mediation.backfilling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zendelia.visx.sdk.mediation.VISXMediationEventListener;
import com.zendelia.visx.sdk.mediation.adapter.VisxMediationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A mediation adapter as a host app supplies it: its parameter "fill" says whether its network has
 * an ad. It answers later on the main thread, as after a network request.
 */
public class TestMediationAdapter implements VisxMediationAdapter {
    /** The parameters of each load, in order. */
    public static final List<Map<String, String>> loads = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void loadAd(Map<String, String> targetingParams, Context context, VISXMediationEventListener eventListener) {
        loads.add(targetingParams);
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("true".equals(targetingParams.get("fill"))) {
                eventListener.showAd(new FrameLayout(context));
                eventListener.onAdLoaded();
            } else {
                eventListener.mediationFailWithNoAd();
            }
        });
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
