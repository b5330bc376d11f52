/*
 * Tests the out-stream video snap listener in a twenty-row RecyclerView whose row 1 is the ad.
 * Text rows are 100 px high in a 360 px list, so scrolling by 100 brings the ad row to the top.
 * That must collapse the ad's cover layout and, after the snap runs, report position 1 for
 * removal. The ad row then ends up directly under the activity's content view.
 */
package com.calsavex.ads.listeners;

import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.CalsavexTestSupport;
import com.calsavex.ads.InitProperties;
import com.calsavex.ads.OutStreamVideoPlacement;
import com.calsavex.ads.containers.OutStreamVideoAdContainer;
import com.calsavex.ads.containers.OutStreamVideoCoverLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutStreamVideoSnapListenerTest {
    private AdServer server;
    /**
     * Positions handed to removeAdPositionFromList by the listener, in call order.
     */
    private final List<Integer> removed = new ArrayList<>();

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    @Test
    public void adRowScrolledToTheTopSnapsOverTheContent() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        server.addPlacement("out-2", "outstreamVideo", null);
        CalsavexTestSupport.playableMedia(30000);
        OutStreamVideoPlacement placement = new OutStreamVideoPlacement("out-2");
        AdRequest request = CalsavexTestSupport.requestAndLoad("out-2");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final OutStreamVideoAdContainer container = placement.getOutStreamVideoContainer(activity, request.getId());

        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The ad row is at position 1; every other position is a text row.
                return position == 1 ? 1 : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = viewType == 1 ? OutStreamVideoAdContainer.getAdView(parent.getContext()) : new TextView(parent.getContext());
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (position == 1) {
                    container.bindTo((ViewGroup) holder.itemView);
                } else {
                    ((TextView) holder.itemView).setText("row " + position);
                    ((TextView) holder.itemView).setHeight(100);
                }
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // The listener watches ad position 1; the override records removals instead of changing
        // the adapter.
        list.addOnScrollListener(new OutStreamVideoSnapListener(1) {
            @Override
            public void removeAdPositionFromList(int position) {
                removed.add(position);
            }
        });
        CalsavexTestSupport.contentOf(activity).addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 360));
        // Running the main looper lets the list lay out, so findViewByPosition can return the ad
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        View adRow = list.getLayoutManager().findViewByPosition(1);
        OutStreamVideoCoverLayout cover = adRow.findViewById(com.calsavex.ads.R.id.outstream_video_ad_layout);

        // Scrolling by the 100 px height of row 0 puts the ad row's top at the top of the list,
        // which collapses the cover right away.
        list.scrollBy(0, 100);
        assertTrue(cover.isCollapsed());
        // The 900 ms idle lets the snap's delayed work run before polling for the removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        waitFor("the snap", () -> !removed.isEmpty());
        assertEquals(List.of(1), removed);
        // After the snap, the ad row's parent is the activity's content view rather than the list.
        assertEquals(activity.findViewById(android.R.id.content), adRow.getParent());
    }
}
