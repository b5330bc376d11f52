/*
 * An ImageView that can draw itself as a rounded white card with a gray border, and can play a
 * short flip-in rotation. It records the adjustViewBounds flag itself so that onMeasure can read
 * it. Before KitKat, with that flag on, onMeasure sizes the view from the drawable's aspect ratio
 * when exactly one side is fixed. It then checks whether an ancestor delays pressed state to
 * decide whether the computed side may exceed its limit.
 */
package com.calsavex.ads;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public class DioImageView extends ImageView {

    /**
     * Set only through setAdjustViewBounds; it is read in onMeasure.
     */
    boolean adjustViewBounds;

    public DioImageView(Context context) {
        super(context);
    }

    /**
     * Walks up through ViewGroup ancestors and stops at the first parent that is not a ViewGroup.
     * Before Ice Cream Sandwich no ancestor is asked, so the result is always false.
     */
    private boolean isInsideDelayingParent() {
        ViewParent p = getParent();
        while(p != null && p instanceof ViewGroup) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if(((ViewGroup)p).shouldDelayChildPressedState()) return true;
            }
            p = p.getParent();
        }
        return false;
    }

    @SuppressLint("NewApi")
    public void setRoundFrame() {
        // setBackground needs Jelly Bean, so older devices keep their plain background. The
        // radius, stroke and padding are raw pixels, not dp, and the padding keeps the image
        // inside the border.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(18f);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(5, Color.DKGRAY);
        setBackground(gradientDrawable);
        setPadding(15, 15, 15, 15);
    }

    @SuppressLint("NewApi")
    public void rotate() {
        // The view turns about its vertical axis from 270 to 360 degrees, so it starts edge-on and
        // swings flat over one second, easing in and out.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
        ObjectAnimator rotationY =
                ObjectAnimator.ofFloat(this,
                        "rotationY", 270, 360);
        rotationY.setDuration(1000);
        rotationY.setInterpolator(new AccelerateDecelerateInterpolator());
        rotationY.start();

    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    /**
     * Example with the height EXACTLY 300 and a 200x100 drawable: nw = 300*200/100 = 600. With a
     * width limit of 480 the result is 480x300. Inside a delaying parent it is 600x300, ignoring
     * the limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if(d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && adjustViewBounds) {
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            int wl = MeasureSpec.getSize(widthMeasureSpec);
            int hl = MeasureSpec.getSize(heightMeasureSpec);
            int wm = MeasureSpec.getMode(widthMeasureSpec);
            int hm = MeasureSpec.getMode(heightMeasureSpec);

            if(hm == View.MeasureSpec.EXACTLY && wm != View.MeasureSpec.EXACTLY) {
                // height is fixed, recalculate width from the drawable's aspect ratio
                int nw = (hl * dw)/dh;
                if(isInsideDelayingParent()) {
                    setMeasuredDimension(nw, hl);
                } else {
                    setMeasuredDimension(Math.min(nw, wl),
                            Math.min(hl, hl));
                }

            } else if(wm == View.MeasureSpec.EXACTLY && hm != View.MeasureSpec.EXACTLY) {
                // The width is fixed, so the height follows the aspect ratio. Example: width 300
                // and a 200x100 drawable give nh = 150, capped by the height limit unless inside a
                // delaying parent.
                int nh = (wl * dh)/dw;
                if(isInsideDelayingParent()) {
                    setMeasuredDimension(wl, nh);
                } else {
                    setMeasuredDimension(Math.min(wl, wl),
                            Math.min(nh, hl));
                }
            } else {
                // If both sides are exact or neither is, there is nothing to derive.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
