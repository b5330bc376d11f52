// Stand-in for the Open Measurement SDK's TreeWalker (outside code that can't be had): while a session is active
// and the app is in the foreground, walks the trees of the ad views' roots on the main thread into rectangle JSON
// (ad views marked with their session id, friendly obstructions with purpose and reason) and hands each result to k,
// which sends it to the sessions in order: a changed tree to every session, the whole tree once to a new one.
package com.iab.omid.library.bidmachine.walking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;
import com.iab.omid.library.bidmachine.internal.FriendlyObstruction;
import com.iab.omid.library.bidmachine.internal.ScreenStateMonitor;
import com.iab.omid.library.bidmachine.utils.OmidLog;
import com.iab.omid.library.bidmachine.walking.async.c;
import com.quanorel.sdk.TreeWalkerRunnable;

import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeWalker implements com.iab.omid.library.bidmachine.processor.a.a_2 {
    private static final TreeWalker INSTANCE = new TreeWalker();
    private static final long WALK_INTERVAL_MS = 200;

    public b k = new b(new c());

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final com.iab.omid.library.bidmachine.processor.b processors = new com.iab.omid.library.bidmachine.processor.b();
    /** Sessions that were sent the whole tree since the walker last stopped. */
    private final HashSet<String> sessionsWithTree = new HashSet<>();
    private final IdentityHashMap<View, String> adViews = new IdentityHashMap<>();
    private final IdentityHashMap<View, JSONObject> obstructions = new IdentityHashMap<>();
    private boolean walking;

    private final Runnable walk = new Runnable() {
        @Override
        public void run() {
            walkTrees();
            if (walking) {
                handler.postDelayed(this, WALK_INTERVAL_MS);
            }
        }
    };

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the periodic walk (once).
     */
    public void h() {
        if (!walking) {
            walking = true;
            handler.post(walk);
        }
    }

    /**
     * Pauses the walk and forgets the last tree, so the next walk sends the whole tree.
     */
    public void g() {
        walking = false;
        handler.removeCallbacks(walk);
        handler.post(new TreeWalkerRunnable(this));
    }

    /**
     * Stops the walk; sessions started later get the whole tree first.
     */
    public void j() {
        g();
        sessionsWithTree.clear();
    }

    private void walkTrees() {
        ScreenStateMonitor.getInstance().refreshLockState();
        HashSet<String> knownIds = new HashSet<>();
        HashSet<String> newIds = new HashSet<>();
        adViews.clear();
        obstructions.clear();
        for (a session : (Collection<a>) AdSessionRegistry.getInstance().getActiveSessions()) {
            String id = session.c();
            (sessionsWithTree.add(id) ? newIds : knownIds).add(id);
            if (session.e() != null) {
                adViews.put(session.e(), id);
            }
            for (FriendlyObstruction obstruction : session.getFriendlyObstructions()) {
                View view = obstruction.getViewRef().get();
                if (view != null) {
                    obstructions.put(view, obstructionJson(obstruction, id));
                }
            }
        }
        JSONObject tree = processors.b.a((View) null);
        processors.b.a(null, tree, this, true, true);
        long timestamp = System.currentTimeMillis();
        k.b(tree, knownIds, timestamp);
        if (!newIds.isEmpty()) {
            k.a(tree, newIds, timestamp);
        }
    }

    private static JSONObject obstructionJson(FriendlyObstruction obstruction, String sessionId) {
        JSONObject json = new JSONObject();
        try {
            json.put("isFriendlyObstructionFor", sessionId);
            json.putOpt("friendlyObstructionClass", obstruction.getClassName());
            json.putOpt("friendlyObstructionPurpose", obstruction.getPurpose());
            json.putOpt("friendlyObstructionReason", obstruction.getDetailedReason());
        } catch (JSONException e) {
            OmidLog.error("Error with setting friendly obstruction", e);
        }
        return json;
    }

    /**
     * Appends the view's rectangle to its parent's children; an ad view is marked with its session, an obstruction
     * with why it does not count; the walk goes on into other views' children.
     */
    @Override
    public void a(View view, com.iab.omid.library.bidmachine.processor.a processor, JSONObject parent,
                  boolean considerExposure) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        JSONObject json = processor.a(view);
        try {
            JSONArray children = parent.optJSONArray("childViews");
            if (children == null) {
                children = new JSONArray();
                parent.put("childViews", children);
            }
            children.put(json);
            String sessionId = adViews.get(view);
            JSONObject obstruction = obstructions.get(view);
            if (sessionId != null) {
                json.put("adSessionId", sessionId);
            } else if (obstruction != null) {
                for (java.util.Iterator<String> keys = obstruction.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    json.put(key, obstruction.get(key));
                }
            } else {
                processor.a(view, json, this, true, considerExposure);
            }
        } catch (JSONException e) {
            OmidLog.error("Error with walking the view tree", e);
        }
    }
}
