/*
 * Turns a tag response into the HTTP headers to send, taken from the header-override map in the
 * tag config.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashMap;
import java.util.Map;

public class HeaderOverridesMapper implements Mapper<Tags$GetNativeTagResponse, Map<String, String>> {
  @NonNull
  @Override
  public Map<String, String> map(@NonNull Tags$GetNativeTagResponse tagResponse) {
    // Copied into a new HashMap so callers get a mutable map that is independent of the response
    // message.
    return new HashMap<>(tagResponse.getTag().getConfig().getHeaderOverridesMap());
  }
}
