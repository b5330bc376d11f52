/*
 * Lets the user drag a snapped ad group upward to dismiss it. The group follows the finger only
 * upward. On release it either slides off and is removed from its parent, or springs back to its
 * starting Y. It reads the group, the cover layout and the owning snap listener from the
 * SnapRevealTimer that created it.
 */
package com.calsavex.ads.listeners;

import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class DragTouchListener implements View.OnTouchListener {
    final SnapRevealTimer snapTimer;
    float dragOffset;
    Runnable removeAction;
    float originalY;

    DragTouchListener(SnapRevealTimer timer) {
        this.snapTimer = timer;
        this.dragOffset = 0;
        // This is captured once, so the release test and the spring-back always compare against
        // where the group sat when the listener was attached.
        this.originalY = snapTimer.group.getY();
        this.removeAction = new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup)snapTimer.group.getParent();
                parent.removeView(snapTimer.group);
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final TextView closeButton;
        try {
            // The close button is taken as the cover layout's fifth child; if the lookup or cast
            // fails, the event is consumed and ignored.
            closeButton = (TextView) ((ConstraintLayout) snapTimer.layout).getChildAt(4);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps the finger's grab point: a view at Y 500 touched at raw Y 600 gives
                // an offset of -100.
                dragOffset = v.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // This test means the target Y is above the current Y. With an offset of -100, a
                // finger at 550 targets 450, which is above 500, so the view moves; a move
                // downward is ignored.
                if (dragOffset < v.getY() - event.getRawY()) {
                    v.animate().y(event.getRawY() + dragOffset).setDuration(0).start();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every event is consumed here, so a tap on the close button is forwarded by
                // hit-testing the release point.
                if (snapTimer.listener.isTouchInView(closeButton, event)) {
                    closeButton.performClick();
                }
                // The view is dismissed once more than half its height is above the start. For
                // example, with height 200 and start 300, a release at Y 190 gives 290, which is
                // less than 300.
                if (v.getY() + (v.getHeight() * 0.5) < originalY) {
                    // withEndAction needs API 16, so older devices remove the view at once without
                    // sliding.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        v.animate().withEndAction(removeAction).y(v.getY() - v.getHeight()).setDuration(250).start();
                    } else {
                        removeAction.run();
                    }
                } else {
                    v.animate().y(originalY).setDuration(250).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
