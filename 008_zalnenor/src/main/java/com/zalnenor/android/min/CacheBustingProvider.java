package com.zalnenor.android.min;

import java.util.Locale;
import java.util.Random;

/**
 * [CACHEBUSTING]: a new random 8-digit number each time the macro is expanded.
 */
public class CacheBustingProvider extends NamedValue3 {
    public static final Random random = new Random();

    public CacheBustingProvider() {
        super("CACHEBUSTING", () -> String.format(Locale.ENGLISH, "%08d", random.nextInt(100000000)));
    }
}
