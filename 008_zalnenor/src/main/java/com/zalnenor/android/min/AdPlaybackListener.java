/*
 * Turns the first size update with a non-negative width into a single ImpressionEvent for its tag,
 * pid and asset, and sends it to the sink; release does nothing.
 */
package com.zalnenor.android.min;

public class AdPlaybackListener implements ProgressSink {

    public final TagResult ad;
    public final String tagId;
    public final String pid;
    public final ResultCallback<ImpressionEvent> sink;
    public boolean finished = false;
    public TagSettings asset;

    public AdPlaybackListener(TagResult tagResponse, String tagId, String pid, ResultCallback<ImpressionEvent> sink, TagSettings asset) {
        ad = tagResponse;
        this.tagId = tagId;
        this.pid = pid;
        this.sink = sink;
        this.asset = asset;
    }

    @Override
    public void onResult(SizeState.Size p) {
        // reports only the first valid size
        if(!finished && p.width >= 0) {
            // Set ahead of the sink call, so an update arriving from inside that call cannot send
            // a second event.
            finished = true;
            sink.onResult(new ImpressionEvent(tagId, pid, ad.getTagResponse(), ad.tagMeta, asset, p.width, p.height));
        }
    }

    @Override
    public void release() {
    }
}
