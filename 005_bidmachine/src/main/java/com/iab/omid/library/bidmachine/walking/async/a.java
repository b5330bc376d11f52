/*
 * Base task that takes its own copy of the session id set, so later changes to the caller's set
 * don't reach it. It also keeps a JSON object and a timestamp.
 */
package com.iab.omid.library.bidmachine.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends b {

    protected final JSONObject d;
    protected final HashSet<String> c_2;
    protected final long e;

    public a(b_2 jsonHolder, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(jsonHolder);
        this.c_2 = new HashSet<>(sessionIds);
        this.d = json;
        this.e = timestamp;
    }
}
