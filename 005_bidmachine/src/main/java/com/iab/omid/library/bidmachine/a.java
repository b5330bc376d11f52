/*
 * Holds one public Boolean constant, set to false.
 */
package com.iab.omid.library.bidmachine;

public final class a {
    public static final Boolean a = Boolean.FALSE;
}
