/*
 * Holds the display options an ad player's views read: which controls appear, their text
 * templates, the skip offset, and what a tap on the ad surface does. getDefault builds one shared
 * instance on first use, with every control hidden and click-through as the primary action.
 */
package com.zalnenor.android.min;

/**
 * The low level config for ad players.
 */
public class AdPlaybackConfig {


  /**
   * Shared default, created by the first getDefault call. It is public and mutable, so assigning
   * it or changing its fields changes what later getDefault calls return.
   */
  public static AdPlaybackConfig instance;

  public boolean showCountdown;
  public boolean clickThroughAllowed;
  public boolean showMute;
  public boolean showSkipButton;


  public String moreText;
  public String countdownFormat;
  public String skipFormat;
  public long skipOffsetMs;
  public boolean showMoreButton;
  public PrimaryClickAction primaryClickAction;


  public static AdPlaybackConfig getDefault() {
    if (instance == null) {
      instance = new AdPlaybackConfig(
          false, // showCountdown
          false, // clickThroughAllowed
          false, // showMute
          false, // showSkipButton
          "Learn more", // moreText
          "Ad: [m]:[s]", // countdownFormat
          "Skip in [s]", // skipFormat
          -1, // skipOffsetMs
          false, // showMoreButton
          PrimaryClickAction.PrimaryClickActionClickThrough
      );
    }
    return instance;
  }

  public AdPlaybackConfig(
      boolean showCountdown,
      boolean clickThroughAllowed,
      boolean showMute,
      boolean showSkipButton,
      String moreText,
      String countdownFormat,
      String skipFormat,
      long skipOffsetMs,
      boolean showMoreButton,
      PrimaryClickAction primaryClickAction
  ) {
    this.showCountdown = showCountdown;
    this.clickThroughAllowed = clickThroughAllowed;
    this.showMute = showMute;
    this.showSkipButton = showSkipButton;
    this.moreText = moreText;
    this.countdownFormat = countdownFormat;
    this.skipFormat = skipFormat;
    this.skipOffsetMs = skipOffsetMs;
    this.showMoreButton = showMoreButton;
    this.primaryClickAction = primaryClickAction;
  }

  /**
   * The more button must be shown; beyond that, either the primary action is click-through or
   * clickThroughAllowed is set. With the defaults this returns false, because showMoreButton is
   * false even though the primary action is click-through.
   */
  public boolean allowsClickThrough() {
    return showMoreButton && (primaryClickAction == PrimaryClickAction.PrimaryClickActionClickThrough || clickThroughAllowed);
  }

}
