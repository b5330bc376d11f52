/*
 * Holds one random UUID string; generateUuid replaces it and getUuid returns the latest one.
 */
package com.zalnenor.android.min;

import java.util.UUID;

public class UuidProvider {
    public String uuid;

    public UuidProvider() {
        uuid = generateUuid();
    }

    public String getUuid() {
        return uuid;
    }

    public String generateUuid() {
        uuid = UUID.randomUUID().toString();
        return uuid;
    }
}
