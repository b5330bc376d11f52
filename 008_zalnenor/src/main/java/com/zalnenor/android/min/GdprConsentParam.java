/*
 * Named parameter GDPRCONSENT holding the given vendor list, or an empty string when it is null.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public class GdprConsentParam extends NamedValue2 {

    public GdprConsentParam(@Nullable String iabVendorList){
        super("GDPRCONSENT", iabVendorList != null ? iabVendorList : "");
    }
}
