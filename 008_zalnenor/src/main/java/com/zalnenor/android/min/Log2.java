/*
 * Forwards messages to Android's Log at the matching level, prefixing each tag with FeedAd:, but
 * only while the static enabled flag is set; it starts false, so nothing is logged until it is
 * turned on.
 */
package com.zalnenor.android.min;

import android.util.Log;

public class Log2 {
  public static boolean enabled = false;
  public static void error(String tag, String message) {
    if (!enabled) return;
    Log.e("FeedAd:" + tag, message);
  }
  public static void warn(String tag, String message) {
    if (!enabled) return;
    Log.w("FeedAd:" + tag, message);
  }
  public static void info(String tag, String message) {
    if (!enabled) return;
    Log.i("FeedAd:" + tag, message);
  }
  public static void debug(String tag, String message) {
    if (!enabled) return;
    Log.d("FeedAd:" + tag, message);
  }
  public static void verbose(String tag, String message) {
    if (!enabled) return;
    Log.v("FeedAd:" + tag, message);
  }
}
