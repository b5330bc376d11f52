/*
 * Names a millisecond playhead CONTENTPLAYHEAD, as time text from TimeUtils.
 */
package com.zalnenor.android.min;

public class ContentPlayheadEvent extends NamedValue2 {
  public ContentPlayheadEvent(int millis) {
    super("CONTENTPLAYHEAD", TimeUtils.formatTime(millis));
  }
}
