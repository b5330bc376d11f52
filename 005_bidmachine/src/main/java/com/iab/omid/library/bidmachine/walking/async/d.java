/*
 * Background task whose doInBackground passes null to its holder's a and returns no result.
 */
package com.iab.omid.library.bidmachine.walking.async;

public class d extends b {
    public d(b_2 jsonHolder) {
        super(jsonHolder);
    }

    @Override
    protected String doInBackground(Object... params) {
        this.b.a(null);
        return null;
    }
}
