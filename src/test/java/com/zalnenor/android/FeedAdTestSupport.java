package com.zalnenor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.adsdks.stubs.zalnenor.FeedAdServer;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.DefaultPlayerState;
import com.zalnenor.android.min.DefaultViewState;
import com.zalnenor.android.min.FeedAdManager;
import com.zalnenor.android.min.IdleState;
import com.zalnenor.android.min.MainViewTracker;
import com.zalnenor.android.min.PlayerStateHolder;
import com.zalnenor.android.min.SurfaceManager;
import com.zalnenor.android.min.TrueFlag;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the SDK against the stand-in ad server the way a host does, on a fresh application. */
public class FeedAdTestSupport {
    /**
     * The SDK's singletons outlive a Robolectric test; they are dropped first. Robolectric starts no bound
     * service, so the service the activities bind is created here and handed to the binding.
     */
    public static FeedAdService startSdk(FeedAdServer server) {
        FeedAdManager.instance = null;
        MainViewTracker.instance = null;
        SurfaceManager.instance = null;
        IdleState.instance = null;
        TrueFlag.instance = null;
        DefaultViewState.instance = null;
        DefaultPlayerState.instance = null;
        PlayerStateHolder.instance = null;
        System.setProperty("zalnenor.api.base", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        FeedAd.init(app, FeedAdServer.CLIENT_TOKEN);
        FeedAdService service = Robolectric.setupService(FeedAdService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FeedAdService.class), service.onBind(null));
        return service;
    }
}
