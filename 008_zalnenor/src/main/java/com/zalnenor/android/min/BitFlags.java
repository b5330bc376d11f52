package com.zalnenor.android.min;

/**
 * Tests on the int bit flags that AdBehaviour and the player pass around.
 */
public final class BitFlags {
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
