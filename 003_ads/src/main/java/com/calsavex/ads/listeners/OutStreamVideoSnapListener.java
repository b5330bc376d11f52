/*
 * Snaps an out-stream video ad to the top of a RecyclerView and hands it to a SnapRevealTimer. On
 * each scroll it looks up the ad item at adPosition. Once that item is the first visible one and
 * its cover layout is in snap mode, it blocks list touches, smooth-scrolls to the ad, collapses
 * the cover and starts an 800 ms timer. The timer then uses isTouchInView, getTopOffset and
 * adPosition, calls removeAdPositionFromList and sets snapCompleted. timerStarted is never
 * cleared, so the snap runs at most once per listener.
 */
package com.calsavex.ads.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calsavex.ads.R;
import com.calsavex.ads.containers.OutStreamVideoCoverLayout;

public abstract class OutStreamVideoSnapListener extends RecyclerView.OnScrollListener {

    /**
     * This is also read by SnapRevealTimer when it asks the subclass to drop the ad.
     */
    final int adPosition;
    private boolean timerStarted = false;
    /**
     * SnapRevealTimer sets this when it finishes; it is package-visible for that reason.
     */
    boolean snapCompleted = false;
    private CountDownTimer snapTimer;
    public static final String TAG = "OutStreamListener";

    public OutStreamVideoSnapListener(int position) {
        super();
        this.adPosition = position;
    }

    /**
     * A null view or event counts as a miss.
     */
    final boolean isTouchInView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        else {
            Rect rect = new Rect();
            int[] location = new int[2];
            view.getDrawingRect(rect);
            view.getLocationOnScreen(location);
            // This shift puts the drawing rect into screen coordinates, matching the event's raw X
            // and Y. For example, a 100x50 view at screen (20, 300) hit-tests the rect (20,
            // 300)-(120, 350).
            rect.offset(location[0], location[1]);
            return rect.contains((int) event.getRawX(), (int) event.getRawY());
        }
    }

    /**
     * This adds the top of the visible display frame (the status bar) to the framework and support
     * action bar heights, and an absent bar counts as 0. For example, 60 + 0 + 140 gives 200.
     */
    int getTopOffset(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        int actionBarHeight = activity.getActionBar() != null ? activity.getActionBar().getHeight() : 0;
        int supportActionBarHeight = 0;
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            if (appCompatActivity.getSupportActionBar() != null) {
                supportActionBarHeight = appCompatActivity.getSupportActionBar().getHeight();
            }
        }
        return statusBarHeight + actionBarHeight + supportActionBarHeight;
    }

    /**
     * The cover is marked collapsed, its background crossfades over 800 ms, and its height
     * animates to 60 percent, so 500 px shrinks to 300. Children 1 and 2 fade and slide up in 200
     * ms; children 3 and 4 fade in after a 600 ms delay, so everything ends together at 800 ms.
     */
    private void collapseCover(@NonNull final OutStreamVideoCoverLayout layout) {
        layout.setCollapsed(true);
        // The background must be a TransitionDrawable, or this cast throws.
        TransitionDrawable transition = (TransitionDrawable) layout.getBackground();
        transition.startTransition(800);

        ValueAnimator va = ValueAnimator.ofInt(layout.getHeight(), (int) (layout.getHeight() * 0.6));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Each frame writes the height into the existing layout params and requests layout
                // so the new height takes effect.
                layout.getLayoutParams().height = value;
                layout.requestLayout();
            }
        });
        va.setDuration(800);
        va.start();
        fadeOut((View) layout.getChildAt(1));
        fadeOut((View) layout.getChildAt(2));
        fadeIn(layout.getChildAt(3));
        fadeIn(layout.getChildAt(4));
    }

    /**
     * A layout manager that is neither type yields 0.
     */
    private int getFirstVisiblePosition(@NonNull RecyclerView recyclerView) {
        int position = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        return position;
    }

    private void fadeOut(final View view) {
        if(view == null) {
            return;
        }
        // A ViewPropertyAnimator starts on its own at the next frame, so no start call is needed.
        view.animate()
                .alpha(0.0f)
                .translationY(-100)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
    }

    private void fadeIn(final View view) {
        if(view == null) {
            return;
        }
        view.animate()
                .alpha(1.0f)
                .setDuration(200)
                .setStartDelay(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
    }


    /**
     * SnapRevealTimer calls this with adPosition after moving the ad out of the list.
     */
    public abstract void removeAdPositionFromList(int position);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final ViewGroup adView;
        try {
            // A missing layout manager or a non-ViewGroup item ends this callback.
            adView = (ViewGroup) recyclerView.getLayoutManager().findViewByPosition(adPosition);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get AD view.");
            e.printStackTrace();
            return;
        }
        if (adView == null) return;
        final OutStreamVideoCoverLayout coverLayout =  adView.findViewById(R.id.outstream_video_ad_layout);
        // Only covers flagged for snapping take part; others leave scrolling untouched.
        if(coverLayout == null || !coverLayout.isSnap()) {
            return;
        }
        // This fires only while the ad is the first visible item and no snap has started or
        // finished.
        if (getFirstVisiblePosition(recyclerView) == adPosition && !snapCompleted && !timerStarted) {
            // Holds the list at the ad position while the snap runs
            final RecyclerView.SimpleOnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Intercepting every touch and re-scrolling to the ad holds the list still
                    // until the timer removes this listener.
                    rv.scrollToPosition(adPosition);
                    return true;
                }
            };
            recyclerView.addOnItemTouchListener(touchListener);
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), adPosition);
            // The duration and tick interval are both 800 ms, matching the collapse animation, so
            // onFinish comes as the collapse ends.
            snapTimer = new SnapRevealTimer(this, 800, 800, recyclerView, touchListener, coverLayout, adView);
            collapseCover(coverLayout);
            // Set before the countdown, so scroll events during it cannot start a second timer.
            timerStarted = true;
            snapTimer.start();
        }
    }


    /**
     * With the pivot at the top-left, scaling shrinks or grows toward that corner; the animation
     * runs on the next frame.
     */
    public void scaleView(View v, float endScale, int animationDuration) {
        v.setPivotX(0);
        v.setPivotY(0);
        v.animate().scaleX(endScale).scaleY(endScale)
                .setDuration(animationDuration);
    }
}
