package com.zalnenor.android.min;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * [TIMESTAMP]: the time of expansion, ISO 8601 with milliseconds and offset.
 */
public class StaticParam extends NamedValue3 {
    public StaticParam() {
        super("TIMESTAMP", () -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH).format(new Date()));
    }
}
