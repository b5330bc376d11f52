/*
 * Tests interscroller ads shown as the first row of a ten-row RecyclerView inside an activity. The
 * adapter binds the placement's container into row 0 and passes the list along, so the ad can act
 * on the list's touch handling. The sticky test checks that during a two-second hold a progress
 * bar shows and the list swallows touches, and that afterwards "scroll to continue" shows and
 * touches pass again. The video test checks that the learn-more view opens the click URL and that
 * leave and reenter pause and resume the player.
 */
package com.calsavex.ads.containers;

import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.CalsavexTestSupport;
import com.calsavex.ads.InitProperties;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.Interscroller;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterscrollerContainerTest {
    private AdServer server;

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    /** A list whose first row is the interscroller ad, the others plain text rows. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> adapter(final InterscrollerContainer container, final RecyclerView list) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Type 1 marks the ad row at position 0; every other position is a text row of
                // type 0.
                return position == 0 ? 1 : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = viewType == 1 ? InterscrollerContainer.getAdView(parent.getContext()) : new TextView(parent.getContext());
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (position == 0) {
                    // The list is handed to the container so the ad can hold and release the list
                    // while it is bound.
                    container.bindTo((ViewGroup) holder.itemView, list);
                } else {
                    ((TextView) holder.itemView).setText("row " + position);
                    // Ten rows of at least 100 px exceed the 300 px list, so the list has content
                    // to scroll past the ad.
                    holder.itemView.setMinimumHeight(100);
                }
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        };
    }

    /**
     * Returns the list's onInterceptTouchEvent answer to a down event at (10, 10); the tests read
     * true as the list being held by the ad and false as released.
     */
    private static boolean listHeld(RecyclerView list) {
        long now = SystemClock.uptimeMillis();
        return list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void stickyAdHoldsTheListForItsHoldPeriod() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        // "holdPeriod" 2 is two seconds of hold; the 2100 ms idle below steps just past it.
        server.addPlacement("inter-1", "interscroller", new JSONObject().put("sticky", true).put("holdPeriod", 2));
        InterscrollerPlacement placement = new InterscrollerPlacement("inter-1");
        AdRequest request = CalsavexTestSupport.requestAndLoad("inter-1");
        InterscrollerAdInterface ad = (InterscrollerAdInterface) request.getAdProvider().getAd();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        InterscrollerContainer container = placement.getContainer(activity, request.getId(), 0);
        list.setAdapter(adapter(container, list));
        CalsavexTestSupport.contentOf(activity).addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));

        // Binding happens during layout, so the test polls until the container reports it is
        // bound.
        waitFor("the hold", container::isBoundToParent);
        // addProgressBar is read here as the hold's progress bar, visible while the hold lasts.
        assertEquals(View.VISIBLE, ad.addProgressBar().getVisibility());
        assertEquals(View.INVISIBLE, ad.getScrollToContinue().getVisibility());
        assertTrue(listHeld(list));
        // The header's first child's first child is the "Sponsored" label.
        assertEquals("Sponsored", ((TextView) ((ViewGroup) ad.getHeaderLayout().getChildAt(0)).getChildAt(0)).getText().toString());

        // After 2100 ms, the progress bar is gone, the prompt is visible and the list takes
        // touches again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.VISIBLE, ad.getScrollToContinue().getVisibility());
        assertEquals(View.GONE, ad.addProgressBar().getVisibility());
        assertFalse(listHeld(list));
    }

    @Test
    public void videoAdOpensItsClickUrlFromTheAnchorAndPausesWhileLeft() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        server.addPlacement("inter-2", "interscroller", new JSONObject().put("subtype", "videoVast"));
        // 30000 is far beyond anything the test idles, so the video keeps playing throughout.
        CalsavexTestSupport.playableMedia(30000);
        InterscrollerPlacement placement = new InterscrollerPlacement("inter-2");
        AdRequest request = CalsavexTestSupport.requestAndLoad("inter-2");
        Interscroller.InterscrollerVideoAd ad = (Interscroller.InterscrollerVideoAd) request.getAdProvider().getAd();
        List<String> events = new ArrayList<>();
        ad.setEventListener(CalsavexTestSupport.recordEvents(events));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter(placement.getContainer(activity, request.getId(), 0), list));
        CalsavexTestSupport.contentOf(activity).addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        // The player may still be null before the ad prepares it, so null is checked before
        // isPlaying.
        waitFor("playback", () -> ad.getPlayer() != null && ad.getPlayer().isPlaying());

        // Clicks the view inside the footer's learn-more layout, which should start an ACTION_VIEW
        // intent for the ad's click URL.
        ad.getFooterLayout().findViewById(R.string.tapToLearnMoreLayout).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The landing URL is on the stub server's base address with the "/srv" segment removed.
        assertEquals(server.getBaseUrl().replace("/srv", "") + "/landing?app=app-1&placement=inter-2&ad=1", opened.getDataString());
        assertEquals(List.of("shown", "clicked"), events);

        // leave moves the player to Paused, and reenter brings playback back.
        ad.leave();
        assertEquals(VideoPlayer.PlayerState.Paused, ad.getPlayer().state);
        ad.reenter();
        assertTrue(ad.getPlayer().isPlaying());
    }
}
