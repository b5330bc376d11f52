/*
 * Collects optional user details into one JSON object under the keys adAttributes, yob, gender and
 * keywords. It also holds a child-compliance state, starting at UNKNOWN, outside the JSON. Each
 * setter writes straight into the shared object, so calling it again overwrites the earlier value.
 * JSON errors are only printed.
 */
package com.calsavex.ads;

import com.calsavex.ads.consent.CompliantState;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitProperties {
    public static final String MALE = "M";
    public static final String FEMALE = "F";
    public static final String TAG = "InitProperties";

    private boolean detailsRequired = false;
    private CompliantState childCompliantState = CompliantState.UNKNOWN;
    private JSONObject data;
    public InitProperties() {
        data = new JSONObject();
    }

    /**
     * The flag is kept twice: in the field read by isDetailsRequired and in the JSON under
     * adAttributes.
     */
    public void setDetailsRequired(boolean detailsRequired) {
        this.detailsRequired = detailsRequired;
        try {
            data.put("adAttributes", detailsRequired);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any int is stored as given, with no range check.
     */
    public void setYearOfBirth(int year) {
        try {
            data.put("yob", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setGender(String gender) {
        // Returning early on null keeps an earlier gender rather than removing the key. Any
        // non-null string is accepted, not just MALE or FEMALE.
        if(gender == null) return;
        try {
            data.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setKeywords(List<String> keywords) {
        // A null list leaves earlier keywords in place.
        if(keywords == null) return;
        try {
            data.put("keywords", new JSONArray(keywords));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setKeywords(String[] keywords) {
        if(keywords == null) return;
        // Arrays.asList gives a fixed-size list view, which the List overload turns into a
        // JSONArray.
        setKeywords(Arrays.asList(keywords));
    }

    public boolean isDetailsRequired() {
        return detailsRequired;
    }

    public JSONObject getData() {
        // The same object the setters write to is returned, so later setter calls show up in it.
        return data;
    }

    public void setChildCompliant(CompliantState state) {
        this.childCompliantState = state;
    }

    public CompliantState getChildCompliantState() {
        return childCompliantState;
    }
}
