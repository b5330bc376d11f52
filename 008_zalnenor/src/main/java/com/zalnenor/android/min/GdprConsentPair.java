package com.zalnenor.android.min;

/**
 * These are used to propagate the consentData we have.
 */
public class GdprConsentPair extends NamedValue2{



  public GdprConsentPair(boolean consent) {

    // Sent under the key "GDPR" as "1" for consent and "0" otherwise.
    super("GDPR", consent ? "1" : "0");
  }
}
