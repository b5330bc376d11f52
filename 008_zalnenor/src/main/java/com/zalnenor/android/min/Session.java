/*
 * Value object for an app session: the current and previous IDs, the app ID and an absolute expiry
 * time in milliseconds since the epoch.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeSession;

public class Session {

    public Session(String id, String previousId, long expiresAt, String appId) {
        this.id = id;
        this.previousId = previousId;
        this.expiresAt = expiresAt;
        this.appId = appId;
    }

    /**
     * Empty placeholder session whose expiry is the moment it was created.
     */
    public Session() {
        this.id = "";
        this.previousId = "";
        this.expiresAt = System.currentTimeMillis();
        this.appId = "";
    }

    /**
     * Chains a server response onto the old session: the old ID becomes previousId, and the TTL in
     * seconds becomes an absolute expiry, so a TTL of 600 gives now + 600000 ms.
     */
    public Session(Session previousSession, Models$NativeSession serverSession) {
        this.id = serverSession.getId();
        this.previousId = previousSession.getId();
        this.expiresAt = System.currentTimeMillis() + serverSession.getTtl() * 1000;
        this.appId = serverSession.getAppId();
    }

    public String previousId;
    public String id;
    public String appId;
    public long expiresAt;

    public String getId() {
        return id;
    }
}
