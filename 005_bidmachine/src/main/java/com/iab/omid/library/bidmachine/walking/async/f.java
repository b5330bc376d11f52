/*
 * Background task that delivers its JSON to active sessions only when c.h, given the new JSON and
 * the one the holder kept, returns false. In that case doInBackground stores the new JSON in the
 * holder and returns its string. onPostExecute then calls b(result, timestamp) on each active
 * session whose id is in the task's session id set.
 */
package com.iab.omid.library.bidmachine.walking.async;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public class f extends com.iab.omid.library.bidmachine.walking.async.a {
    public f(b_2 jsonHolder, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(jsonHolder, sessionIds, json, timestamp);
    }

    private void b(String result) {
        com.iab.omid.library.bidmachine.internal.AdSessionRegistry instance = com.iab.omid.library.bidmachine.internal.AdSessionRegistry.getInstance();
        if (instance != null) {
            Iterator it = instance.getActiveSessions().iterator();
            while (it.hasNext()) {
                com.iab.omid.library.bidmachine.adsession.a next = (com.iab.omid.library.bidmachine.adsession.a) it.next();
                if (this.c_2.contains(next.c())) {
                    next.d().b(result, this.e);
                }
            }
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        if (com.iab.omid.library.bidmachine.utils.c.h(this.d, this.b.a())) {
            return null;
        }
        this.b.a(this.d);
        return this.d.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result from the c.h check skips delivery, but the superclass's onPostExecute
        // still runs.
        if (!TextUtils.isEmpty(result)) {
            b(result);
        }
        super.onPostExecute(result);
    }
}
