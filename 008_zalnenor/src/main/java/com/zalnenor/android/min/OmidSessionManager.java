package com.zalnenor.android.min;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.iab.omid.library.bidmachine.Omid;
import com.iab.omid.library.bidmachine.adsession.Partner;
import com.zalnenor.android.FeedAd;

import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Activates the OM SDK and fetches its JavaScript for the verification sessions. The script is
 * handed on in OmidConfig.vendorKey, the slot the native session context reads it from.
 */
public class OmidSessionManager {
    private static final OmidSessionManager instance = new OmidSessionManager();

    public static OmidSessionManager getInstance() {
        return instance;
    }

    /**
     * Activates OM on the calling (main) thread, downloads the script off it, and answers on the
     * main thread with the script and the partner, or with the error.
     */
    public void requestSdk(@NonNull Context context, @NonNull URI omidSdkUrl,
                           @NonNull ResultCallback<Result<OmidConfig>> callback) {
        Omid.activate(context);
        new AsyncProvider<OmidConfig>() {
            @Override
            public OmidConfig load() {
                HttpResponse response = HttpExecutor.create(HttpMethod.GET, omidSdkUrl, null).execute(null);
                return new OmidConfig(new String(response.body, StandardCharsets.UTF_8),
                        Partner.createPartner("Zalnenor", FeedAd.VERSION));
            }
        }.loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callback);
    }
}
