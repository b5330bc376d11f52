/*
 * Keeps the user's consent answer, GDPR flag, consent wording and change timestamp, persisted in
 * the "com.calsavex" preferences. It also mirrors five IAB consent values, read through
 * CMPStorage, into a JSON object. That object is filled once at construction and then kept current
 * by a listener on the default preferences that handles only those five keys. set, setGDPR and
 * resetState update the in-memory fields and the preferences together and raise the changed flag.
 * getAndFlush reports the state and clears that flag, so each change is reported once.
 */
package com.calsavex.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calsavex.ads.consent.iab.CMPStorage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentIManager {

    private  ConsentState state;
    private  ConsentState gdpr;
    private  String wording;
    private  boolean changed;
    private  long lastChangeTs;
    private SharedPreferences prefs;
    private SharedPreferences defaultPrefs;
    /**
     * getIabConsentProps returns this object itself, so callers see later updates made by the
     * listener.
     */
    private JSONObject iabConsentProps = new JSONObject();
    /**
     * SharedPreferences holds its listeners weakly: the field keeps this one alive as long as
     * the manager.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

    public ConsentIManager(Context context) {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The values are filled before the listener is registered; from then on, each key is
        // refreshed individually when it changes.
        storeIabConsentProps(context);
        listenForPrefChanges(defaultPrefs, context);

        this.prefs = context.getSharedPreferences("com.calsavex", Context.MODE_PRIVATE);
        // Values are stored as enum names. parseState maps anything it cannot read to UNKNOWN, so
        // a stored "MAYBE" becomes UNKNOWN.
        state = parseState(this.prefs.getString("consentState", ConsentState.UNKNOWN.name()));
        gdpr = parseState(this.prefs.getString("gdpr", ConsentState.UNKNOWN.name()));
        wording = this.prefs.getString("consentWordingChanged", "");
        this.lastChangeTs = this.prefs.getLong("consentLastChangeTs", 0);
        this.changed = this.prefs.getBoolean("consentChanged", false);
    }

    private ConsentState parseState(String state) {
        try {
            return ConsentState.valueOf(state);
        } catch (IllegalArgumentException ex) {
            return ConsentState.UNKNOWN;
        }
    }

    private void storeIabConsentProps(Context context) {
        try {
            iabConsentProps.put("IABConsent_CMPPresent", CMPStorage.getCmpPresentValue(context));
            iabConsentProps.put("IABConsent_SubjectToGDPR", CMPStorage.getSubjectToGdpr(context).getValue());
            iabConsentProps.put("IABConsent_ConsentString", CMPStorage.getConsentString(context));
            iabConsentProps.put("IABConsent_ParsedPurposeConsents", CMPStorage.getPurposesString(context));
            iabConsentProps.put("IABConsent_ParsedVendorConsents", CMPStorage.getVendorsString(context));
        } catch (JSONException e) {
            Log.e("com.calsavex.ads.consent", e.getLocalizedMessage());
        }
    }

    private void listenForPrefChanges(SharedPreferences sharedPrefs, Context context) {
        prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String k) {
                // k is null when the preferences were cleared.
                if (!prefs.equals(sharedPrefs) || k == null)
                    return;

                try {
                    // Each case re-reads only the key that changed; other keys in the default
                    // preferences are ignored.
                    switch (k) {
                        case "IABConsent_CMPPresent":
                            iabConsentProps.put("IABConsent_CMPPresent", CMPStorage.getCmpPresentValue(context));
                            break;
                        case "IABConsent_SubjectToGDPR":
                            iabConsentProps.put("IABConsent_SubjectToGDPR", CMPStorage.getSubjectToGdpr(context).getValue());
                            break;
                        case "IABConsent_ConsentString":
                            iabConsentProps.put("IABConsent_ConsentString", CMPStorage.getConsentString(context));
                            break;
                        case "IABConsent_ParsedPurposeConsents":
                            iabConsentProps.put("IABConsent_ParsedPurposeConsents", CMPStorage.getPurposesString(context));
                            break;
                        case "IABConsent_ParsedVendorConsents":
                            iabConsentProps.put("IABConsent_ParsedVendorConsents", CMPStorage.getVendorsString(context));
                            break;
                        default: break;
                    }
                } catch (JSONException e) {
                    Log.e("com.calsavex.ads.consent", e.getLocalizedMessage());
                }
            }
        };
        sharedPrefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }

    public JSONObject getIabConsentProps() {
        return iabConsentProps;
    }

    public ConsentState getState() {
        return state;
    }

    public ConsentState getGdpr() {
        return gdpr;
    }

    public void resetState() {
        this.state = ConsentState.UNKNOWN;
        this.gdpr = ConsentState.UNKNOWN;
        // resetState counts as a change even when both states were already UNKNOWN, so the next
        // getAndFlush reports it with an empty wording.
        this.changed = true;
        this.wording = "";
        this.lastChangeTs = (new Date()).getTime();
        // apply writes asynchronously, so the fields set above are the current copy until the
        // write completes.
        this.prefs.edit()
                .putBoolean("consentChanged", changed)
                .putString("consentState", this.state.name())
                .putString("gdpr", this.gdpr.name())
                .putString("consentWordingChanged", this.wording)
                .putLong("consentLastChangeTs", this.lastChangeTs)
                .apply();
    }

    public JSONObject getAndFlush() {
        JSONObject ar = new JSONObject();

        try {
            ar.put("state", this.state);
            ar.put("changed", this.changed);
            ar.put("gdpr", this.gdpr);

            // wording and lastChangedTs are sent only while a change is pending. Clearing and
            // saving the flag means a second call right after returns only state, gdpr and changed
            // set to false.
            if (changed) {
                ar.put("wording", this.wording);
                ar.put("lastChangedTs", this.lastChangeTs);
                this.changed = false;
                this.prefs.edit().putBoolean("consentChanged", changed).apply();
            }

            return ar;

        } catch (JSONException e) {
            // On a JSON error the caller receives null, and the changed flag keeps its previous
            // value.
            return null;
        }
    }

    public void set(ConsentState s, ConsentState g, String w, long ts) {
        // hasChanged is true only when state, gdpr and wording all equal the new values, so the
        // block below runs only when at least one of them differs. A new ts on its own is ignored.
        boolean hasChanged = !(this.state != s || !this.wording.equals(w) || this.gdpr != g);

        if (!hasChanged) {
            this.changed = true;
            this.state = s;
            this.gdpr = g;
            this.wording = w;
            this.lastChangeTs = ts;
            this.prefs.edit()
                    .putBoolean("consentChanged", changed)
                    .putString("consentState", this.state.name())
                    .putString("gdpr", this.gdpr.name())
                    .putString("consentWordingChanged", this.wording)
                    .putLong("consentLastChangeTs", this.lastChangeTs)
                    .apply();
        }
    }

    /**
     * Keeps the current state but sets the wording to "". With state YES, gdpr NO and wording "",
     * a call with true changes only gdpr to YES and stores the current time.
     */
    public void setGDPR(boolean eea) {
        ConsentState e = ConsentState.NO;
        if (eea)
            e = ConsentState.YES;
        set(this.state, e, "", (new Date()).getTime());
    }

}
