/*
 * Countdown whose finish moves the snapped ad group out of the RecyclerView into the activity's
 * content view, near the top. onFinish releases the touch-blocking listener and reparents the
 * group. It shows the progress bar and bottom line, hides the sound controls, and sets the group's
 * Y. It then tells the owning listener to drop the ad position and attaches a DragTouchListener
 * that reads this timer's fields. The snap is marked complete even when the move is skipped.
 */
package com.calsavex.ads.listeners;

import android.app.Activity;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calsavex.ads.R;
import com.calsavex.ads.containers.OutStreamVideoCoverLayout;

class SnapRevealTimer extends CountDownTimer {
    final RecyclerView recyclerView;
    final RecyclerView.SimpleOnItemTouchListener touchListener;
    final OutStreamVideoCoverLayout layout;
    final ViewGroup group;
    final OutStreamVideoSnapListener listener;

    SnapRevealTimer(OutStreamVideoSnapListener listener, long millisInFuture, long countDownInterval, RecyclerView recyclerView, RecyclerView.SimpleOnItemTouchListener touchListener, OutStreamVideoCoverLayout layout, ViewGroup group) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.touchListener = touchListener;
        this.layout = layout;
        this.group = group;
    }

    /**
     * Ticks do nothing; only the finish matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The listener is removed first, so the list scrolls again whether or not the move below
        // happens.
        recyclerView.removeOnItemTouchListener(touchListener);
        // The RecyclerView's context must be an Activity, or this cast throws.
        Activity activity = (Activity) recyclerView.getContext();
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The move is skipped when there is no content root or the cover has no children.
        if (root != null && layout != null && layout.getChildCount() != 0) {
            // The group must leave the list before another parent can take it.
            recyclerView.removeView(group);
            root.addView(group);
            final ProgressBar progressBar = group.findViewById(R.string.outStreamVideoProgressBar);
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);

            View bottomLine = group.findViewById(R.id.bottom_line);
            if (bottomLine != null)
                bottomLine.setVisibility(View.VISIBLE);

            RelativeLayout soundControlLayout = (group.findViewById(R.string.soundControll));
            if (soundControlLayout != null)
                soundControlLayout.setVisibility(View.GONE);

            Rect iRect = new Rect();
            recyclerView.getGlobalVisibleRect(iRect);
            // This is the top of the list's visible area within the window.
            float iTop = iRect.top;

            final float targetY;
            // A list at the very top pushes the group below the bars; otherwise the bar height is
            // subtracted. With an offset of 200, top 0 gives Y 200 and top 250 gives Y 50.
            if (iTop == 0) {
                targetY = iTop + listener.getTopOffset(activity);
            } else {
                targetY = iTop - listener.getTopOffset(activity);
            }
            group.setY(targetY);

            // The same Y is applied again 10 ms later, after the new parent has had a chance to
            // lay the group out.
            group.postDelayed(new Runnable() {
                @Override
                public void run() {
                    group.setY(targetY);
                }
            }, 10);
            listener.removeAdPositionFromList(listener.adPosition);
            // The drag listener reads group, layout and listener from this timer, so it is passed
            // the timer itself.
            group.setOnTouchListener(new DragTouchListener(this));
        }
        this.cancel();
        // Setting this stops the scroll listener from ever starting another snap.
        listener.snapCompleted = true;
    }
}
