// Stand-in for the Open Measurement SDK's geometry JSON helpers c (outside code that can't be had):
// view rectangles in density-independent pixels, and comparison of two view trees.
package com.iab.omid.library.bidmachine.utils;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class c {
    private static float density = 1f;

    private c() {
    }

    public static void a(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static JSONObject a(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", (int) (x / density));
            json.put("y", (int) (y / density));
            json.put("width", (int) (width / density));
            json.put("height", (int) (height / density));
        } catch (Exception e) {
            OmidLog.error("Error with creating viewStateObject", e);
        }
        return json;
    }

    /**
     * True when both trees hold the same keys and values at every level.
     */
    public static boolean h(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.length() != second.length()) {
            return false;
        }
        Iterator<String> keys = first.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!same(first.opt(key), second.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object first, Object second) {
        if (first instanceof JSONObject && second instanceof JSONObject) {
            return h((JSONObject) first, (JSONObject) second);
        }
        if (first instanceof JSONArray && second instanceof JSONArray) {
            JSONArray one = (JSONArray) first;
            JSONArray two = (JSONArray) second;
            if (one.length() != two.length()) {
                return false;
            }
            for (int i = 0; i < one.length(); i++) {
                if (!same(one.opt(i), two.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        return first == null ? second == null : first.equals(second);
    }
}
