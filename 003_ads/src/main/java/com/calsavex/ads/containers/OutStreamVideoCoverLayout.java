/*
 * ConstraintLayout that overlays the out-stream player, holding two learn-more labels and two
 * caller-set flags. While collapsed is true, the layout intercepts every touch event, so its
 * children receive no touches, while snap is only stored for callers. initChildren must run after
 * the children are inflated, or both label fields stay null.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calsavex.ads.R;

public class OutStreamVideoCoverLayout extends ConstraintLayout {
    public TextView learnMore;
    public TextView learnMoreCollapsed;
    private boolean collapsed;
    private boolean snap;

    public OutStreamVideoCoverLayout(Context context) {
        super(context);
    }

    public OutStreamVideoCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutStreamVideoCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the whole gesture to this layout's own onTouchEvent instead of the
        // children.
        return collapsed;
    }

    public boolean isSnap() {
        return snap;
    }

    public void setSnap(boolean isSnap) {
        this.snap = isSnap;
    }

    /**
     * findViewById returns null for either id that is missing from the inflated layout.
     */
    public void initChildren() {
        learnMore = findViewById(R.id.learn_more_btn);
        learnMoreCollapsed = findViewById(R.id.learn_more_btn_collapsed);
    }
}
