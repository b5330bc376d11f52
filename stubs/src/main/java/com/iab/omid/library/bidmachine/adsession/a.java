// Stand-in for the Open Measurement SDK's session class a (outside code that can't be had): id c(), publisher d(),
// ad view e(); lifecycle through AdSessionRegistry, commands through its AdSessionStatePublisher.
package com.iab.omid.library.bidmachine.adsession;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.iab.omid.library.bidmachine.Omid;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;
import com.iab.omid.library.bidmachine.internal.FriendlyObstruction;
import com.iab.omid.library.bidmachine.internal.SessionTimeTracker;
import com.iab.omid.library.bidmachine.internal.VolumeTracker;
import com.iab.omid.library.bidmachine.internal.OmidEnvironment;
import com.iab.omid.library.bidmachine.jsexecutor.JsExecutor;
import com.iab.omid.library.bidmachine.jsexecutor.JsExecutorFactory;
import com.iab.omid.library.bidmachine.publisher.AdSessionStatePublisher;
import com.iab.omid.library.bidmachine.utils.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a extends AdSession {
    private static final long NATIVE_EXECUTOR_RELEASE_DELAY_MS = 2000;
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final String adSessionId = UUID.randomUUID().toString();
    private final List<FriendlyObstruction> obstructions = new ArrayList<>();
    private final AdSessionStatePublisher publisher;
    private com.iab.omid.library.bidmachine.weakreference.a adView = new com.iab.omid.library.bidmachine.weakreference.a(null);
    private boolean started;
    private boolean finished;
    private boolean impressionSent;
    private boolean loadedSent;

    a(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
        this.publisher = new AdSessionStatePublisher(context.getWebView() == null ? createNativeExecutor(context)
                : JsExecutorFactory.getInstance().createWebViewExecutor(context.getWebView()));
        AdSessionRegistry.getInstance().addSession(this);
    }

    public String c() {
        return adSessionId;
    }

    public AdSessionStatePublisher d() {
        return publisher;
    }

    public View e() {
        return adView.get();
    }

    public List<FriendlyObstruction> getFriendlyObstructions() {
        return Collections.unmodifiableList(obstructions);
    }

    public AdSessionConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        publisher.publishStart(toJsonObject());
        registry.addActiveSession(this);
        publisher.a(VolumeTracker.getInstance().getVolume());
        Date lastActivity = SessionTimeTracker.getInstance().getLastUpdateTime();
        if (lastActivity != null) {
            publisher.a(lastActivity);
        }
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        publisher.publishFinish();
        AdSessionRegistry.getInstance().removeSession(this);
        if (context.getWebView() == null) {
            // A native session's scripts run on a while, so the pings that the finish causes still go out.
            new Handler(Looper.getMainLooper()).postDelayed(publisher::destroy, NATIVE_EXECUTOR_RELEASE_DELAY_MS);
        } else {
            publisher.destroy();
        }
    }

    @Override
    public void registerAdView(View view) {
        checkNotFinished();
        g.a(view, "AdView is null");
        if (adView.get() != view) {
            adView = new com.iab.omid.library.bidmachine.weakreference.a(view);
        }
    }

    @Override
    public void addFriendlyObstruction(View friendlyObstruction) {
        addFriendlyObstruction(friendlyObstruction, null, null);
    }

    @Override
    public void addFriendlyObstruction(View friendlyObstruction, FriendlyObstructionPurpose purpose,
                                       String detailedReason) {
        // The real OM SDK throws IllegalArgumentException for a detailed reason longer than 50
        // characters or holding anything but ASCII letters, digits and spaces; this stub does not
        // check the reason at all.
        checkNotFinished();
        g.a(friendlyObstruction, "FriendlyObstruction is null");
        for (FriendlyObstruction obstruction : obstructions) {
            if (obstruction.getViewRef().get() == friendlyObstruction) {
                return;
            }
        }
        obstructions.add(new FriendlyObstruction(friendlyObstruction, purpose, detailedReason));
    }

    /**
     * Throws IllegalStateException unless the session is started and not finished.
     */
    public void checkRunning() {
        if (!started) {
            throw new IllegalStateException("AdSession is not started");
        }
        checkNotFinished();
    }

    boolean markImpression() {
        boolean first = !impressionSent;
        impressionSent = true;
        return first;
    }

    boolean markLoaded() {
        boolean first = !loadedSent;
        loadedSent = true;
        return first;
    }

    private void checkNotFinished() {
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * The OM script first, then each verification script under its index in verificationResources as injection id.
     */
    private static JsExecutor createNativeExecutor(AdSessionContext context) {
        JsExecutor executor = JsExecutorFactory.getInstance().createExecutor();
        executor.evaluate(context.getOmidJsScriptContent());
        List<VerificationScriptResource> resources = context.getVerificationScriptResources();
        for (int i = 0; i < resources.size(); i++) {
            executor.injectResource(resources.get(i).getResourceUrl().toString(), String.valueOf(i));
        }
        return executor;
    }

    private JSONObject toJsonObject() {
        JSONObject json = configuration.toJsonObject();
        try {
            json.put("adSessionId", adSessionId);
            json.put("partnerName", context.getPartner().getName());
            json.put("partnerVersion", context.getPartner().getVersion());
            json.put("libraryVersion", Omid.getVersion());
            json.putOpt("appId", OmidEnvironment.getInstance().getAppContext() == null ? null
                    : OmidEnvironment.getInstance().getAppContext().getPackageName());
            json.put("deviceCategory", com.iab.omid.library.bidmachine.utils.a.a());
            json.put("adSessionType", context.getWebView() != null ? "html" : "native");
            json.putOpt("contentUrl", context.getContentUrl());
            json.putOpt("customReferenceData", context.getCustomReferenceData());
            JSONArray resources = new JSONArray();
            for (VerificationScriptResource resource : context.getVerificationScriptResources()) {
                resources.put(new JSONObject()
                        .putOpt("vendorKey", resource.getVendorKey())
                        .put("resourceUrl", resource.getResourceUrl().toString())
                        .putOpt("verificationParameters", resource.getVerificationParameters()));
            }
            json.put("verificationResources", resources);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
