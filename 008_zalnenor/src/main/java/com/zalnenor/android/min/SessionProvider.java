/*
 * Supplies the current Session from a SessionStore backed by SharedPreferences, and creates a new
 * session only when the stored one has expired. get holds the instance lock across the read, the
 * expiry check and the blocking create call, so concurrent callers wait while one of them
 * refreshes. map turns an already received response into a Session and stores it without taking
 * that lock.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

/**
 * Provides a cached or freshly created {@link Session}.
 */
public class SessionProvider implements Provider, Mapper<Sessions$CreateNativeSessionResponse, Session>
{
    @NonNull
    public AdConfig deviceInfo;
    @NonNull
    public ClientTokenHolder clientTokenHolder;
    @NonNull
    public AdSlotInfo userInfo;
    public final SessionStore sessionStore;

    public SessionProvider(@NonNull Context context, @NonNull AdConfig deviceInfo, @NonNull ClientTokenHolder clientTokenHolder, @NonNull AdSlotInfo userInfo)
    {
        this.deviceInfo = NullSafe.checkNotNull(deviceInfo);
        this.clientTokenHolder = clientTokenHolder;
        this.userInfo = userInfo;
        this.sessionStore = new SessionStore(NullSafe.checkNotNull(context)
                .getApplicationContext()
                .getSharedPreferences("feedad_session_store", Context.MODE_PRIVATE));
    }

    /**
     * Blocks on a network call when the session has expired, so it must not run on the main
     * thread.
     */
    @WorkerThread
    @Override
    public Session get()
    {
        Session session;
        synchronized (this)
        {
            session = sessionStore.get();
            CreateSessionCall createSessionCall = new CreateSessionCall(new NativeSessionRequestBuilder(sessionStore, deviceInfo, clientTokenHolder, userInfo));
            // A session whose expiresAt equals the current time already counts as expired.
            final boolean sessionExpired = session.expiresAt <= System.currentTimeMillis();
            if (sessionExpired)
            {
                Sessions$CreateNativeSessionResponse response = createSessionCall.get();
                // The new session combines the stored one with the response's session data and is
                // written back before returning.
                sessionStore.onResult(session = new Session(sessionStore.get(), response.getSession()));
            }
        }
        return session;
    }

    @Override
    public Session map(Sessions$CreateNativeSessionResponse response)
    {
        Session session = new Session(sessionStore.get(), response.getSession());
        sessionStore.onResult(session);
        return session;
    }
}
