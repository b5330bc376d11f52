/*
 * Pairs a previous tag id with whether that tag succeeded.
 */
package com.zalnenor.android.min;

public class StringFlag {
  public String name;
  public boolean enabled;

  public StringFlag(String tagOverride, boolean tagOverrideSuccess) {
    this.name = tagOverride;
    this.enabled = tagOverrideSuccess;
  }
}
