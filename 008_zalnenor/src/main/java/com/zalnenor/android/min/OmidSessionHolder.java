/*
 * Groups the references that one Open Measurement ad session needs: the session itself, the tag
 * result it belongs to, a volume source, a mapper from that tag result to VAST properties, and an
 * event tracker. It only stores them; all five fields are final and set once in the constructor.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.media.VastProperties;

public class OmidSessionHolder {
  @NonNull public final AdSession adSession;
  @NonNull public final TagResult adContext;
  @NonNull public final ValueProvider<Float> volumeProvider;
  @NonNull public final Mapper<TagResult, VastProperties> vastPropertiesFactory;
  @NonNull public final OmidTracker eventSink;

  public OmidSessionHolder(@NonNull AdSession adSession,
                           @NonNull TagResult adContext,
                           @NonNull ValueProvider<Float> volumeProvider,
                           @NonNull Mapper<TagResult, VastProperties> vastPropertiesFactory,
                           @NonNull OmidTracker eventSink) {
    this.adSession = adSession;
    this.adContext = adContext;
    this.volumeProvider = volumeProvider;
    this.vastPropertiesFactory = vastPropertiesFactory;
    this.eventSink = eventSink;
  }
}
