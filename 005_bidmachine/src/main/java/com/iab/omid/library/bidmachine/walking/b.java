/*
 * Implements b_2 by keeping one JSON object, and queues background tasks on the shared task queue
 * c, each given this object as its holder. b(json, ids, time) queues f, which may replace the kept
 * JSON. a(json, ids, time) queues e, which leaves it unchanged. b() queues d, which sets it to
 * null.
 */
package com.iab.omid.library.bidmachine.walking;

import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.bidmachine.walking.async.c;
import com.iab.omid.library.bidmachine.walking.async.d;
import com.iab.omid.library.bidmachine.walking.async.e;
import com.iab.omid.library.bidmachine.walking.async.f;

import java.util.HashSet;

import org.json.JSONObject;

public class b implements com.iab.omid.library.bidmachine.walking.async.b.b_2 {
    public final c b;

    private JSONObject a;

    public b(c taskQueue) {
        this.b = taskQueue;
    }

    public void b(JSONObject json, HashSet<String> sessionIds, long timestamp) {
        this.b.b(new f(this, sessionIds, json, timestamp));
    }

    public void a(JSONObject json, HashSet<String> sessionIds, long timestamp) {
        this.b.b(new e(this, sessionIds, json, timestamp));
    }

    public void b() {
        this.b.b(new d(this));
    }

    @Override
    @VisibleForTesting
    public JSONObject a() {
        return a;
    }

    @Override
    @VisibleForTesting
    public void a(JSONObject json) {
        this.a = json;
    }
}
