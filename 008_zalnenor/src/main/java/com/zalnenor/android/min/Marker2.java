/*
 * Declares no members, so implementing it adds only a type tag.
 */
package com.zalnenor.android.min;

public interface Marker2 {
}
