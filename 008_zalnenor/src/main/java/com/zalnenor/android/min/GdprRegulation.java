/*
 * Builds the REGULATIONS named value, set to "gdpr" only when the flag is true.
 */
package com.zalnenor.android.min;

public class GdprRegulation extends NamedValue2 {
  public GdprRegulation(boolean gdpr) {
    super("REGULATIONS", (gdpr ? "gdpr" : ""));
  }
}
