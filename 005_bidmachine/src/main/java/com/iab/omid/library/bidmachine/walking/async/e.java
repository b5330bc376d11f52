/*
 * Background task that turns its JSON into a string, then, in onPostExecute, hands that string and
 * its timestamp to every active ad session whose id is in its session id set. Unlike f, it neither
 * compares with nor stores the holder's JSON, so the same JSON is delivered each time the task
 * runs.
 */
package com.iab.omid.library.bidmachine.walking.async;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public class e extends com.iab.omid.library.bidmachine.walking.async.a {
    public e(b_2 jsonHolder, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(jsonHolder, sessionIds, json, timestamp);
    }

    private void b(String result) {
        com.iab.omid.library.bidmachine.internal.AdSessionRegistry instance = com.iab.omid.library.bidmachine.internal.AdSessionRegistry.getInstance();
        if (instance != null) {
            Iterator it = instance.getActiveSessions().iterator();
            while (it.hasNext()) {
                com.iab.omid.library.bidmachine.adsession.a next = (com.iab.omid.library.bidmachine.adsession.a) it.next();
                if (this.c_2.contains(next.c())) {
                    next.d().a(result, this.e);
                }
            }
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        return this.d.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        b(result);
        super.onPostExecute(result);
    }
}
