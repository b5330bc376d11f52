/*
 * Wraps one view in a RelativeLayout and treats the layout's first attach to a window as the
 * container being opened. Callers set features and options, call setView, then render, which moves
 * the view into the layout, applies padding and adds the close button once. Opening fires the open
 * listener and starts the close-button countdown on a main-thread handler. The countdown ends by
 * showing the button and firing the close-enabled listener. Tapping the button fires the close
 * listener, and removeReferences cancels the countdown, detaches the view and drops every
 * listener.
 */
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.ads.AdUnit;

/**
 * Holds an ad's view (the web view's frame) in a RelativeLayout, for inline places and for the
 * full-screen activity. Features: "closeButton" (shown after the "closeButtonDelay" option, in
 * ms), "rotate", "mraidAd"; options "paddingX", "paddingY" (dp).
 */
public class Container extends Component {
    private final Context context;
    private final RelativeLayout layout;
    /**
     * Main-looper handler, so the close countdown runs on the UI thread whichever thread calls
     * render.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View containedView;
    private TextView closeButton;
    /**
     * Set on the first attach and never cleared, so detaching and reattaching neither reopens the
     * container nor restarts the countdown.
     */
    private boolean opened;
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;
    private OnCloseEnabledListener onCloseEnabledListener;

    /**
     * Runs when the close delay has passed. It is only posted once a close button exists, so the
     * button is always there when it runs.
     */
    private final Runnable enableClose = new Runnable() {
        @Override
        public void run() {
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (onCloseEnabledListener != null) {
                onCloseEnabledListener.onCloseEnabled();
            }
        }
    };

    public static abstract class OnOpenListener {
        public abstract void onOpen();
    }

    public static abstract class OnCloseListener {
        public abstract void onClose();
    }

    public static abstract class OnCloseEnabledListener {
        public abstract void onCloseEnabled();
    }

    public Container(Context context) {
        this.context = context;
        layout = new RelativeLayout(context);
        // The container is open once its layout is on a window: inline when the host attaches it,
        // full screen when the activity shows it. The close countdown starts there too.
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Only the first attach counts; later attaches return here.
                if (opened) {
                    return;
                }
                opened = true;
                // With no button yet, the countdown starts in render instead, when the button is
                // created. Example: with closeButtonDelay 3000 and render called before attach,
                // the button shows 3 s after attach.
                if (closeButton != null) {
                    handler.postDelayed(enableClose, getOption("closeButtonDelay", 0));
                }
                if (onOpenListener != null) {
                    onOpenListener.onOpen();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setView(View view) {
        containedView = view;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public View getContainedView() {
        return containedView;
    }

    public View getCloseButtonContainedView() {
        return closeButton;
    }

    /**
     * Puts the contained view into the layout (centered, at its own size) and adds the close
     * button when that feature is set.
     */
    public void render() {
        // Skips the move when the view is already in this layout, so render can be called again
        // without adding it twice.
        if (containedView != null && containedView.getParent() != layout) {
            // A view can have only one parent, so it is taken out of its old one first.
            if (containedView.getParent() != null) {
                ((ViewGroup) containedView.getParent()).removeView(containedView);
            }
            ViewGroup.LayoutParams lp = containedView.getLayoutParams();
            // With no layout params the view fills the layout; otherwise only its width and height
            // are kept.
            RelativeLayout.LayoutParams rlp = lp == null
                    ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    : new RelativeLayout.LayoutParams(lp.width, lp.height);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Index 0 puts the view under the other children, so the close button is drawn on top
            // of it.
            layout.addView(containedView, 0, rlp);
        }
        int paddingX = AdUnit.getPxToDp(getOption("paddingX", 0));
        int paddingY = AdUnit.getPxToDp(getOption("paddingY", 0));
        layout.setPadding(paddingX, paddingY, paddingX, paddingY);

        // The null check makes the button a one-time addition across repeated render calls.
        if (isFeatureSet("closeButton") && closeButton == null) {
            closeButton = new TextView(context);
            closeButton.setText("Close");
            closeButton.setTextColor(Color.WHITE);
            closeButton.setBackgroundColor(Color.DKGRAY);
            int pad = AdUnit.getPxToDp(8);
            closeButton.setPadding(pad, pad, pad, pad);
            // Stays hidden until enableClose runs.
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCloseListener != null) {
                        onCloseListener.onClose();
                    }
                }
            });
            RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            clp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(closeButton, clp);
            // If the layout was attached before the button existed, the attach listener did not
            // start the countdown, so it starts here and counts from now.
            if (opened) {
                handler.postDelayed(enableClose, getOption("closeButtonDelay", 0));
            }
        }
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }

    /**
     * Lets go of the contained view, so it can be put into another container.
     */
    public void removeReferences() {
        // Cancels a pending countdown so enableClose cannot run after the container lets go.
        removeDelayedCallbacks();
        if (containedView != null && containedView.getParent() == layout) {
            layout.removeView(containedView);
        }
        containedView = null;
        onOpenListener = null;
        onCloseListener = null;
        onCloseEnabledListener = null;
    }

    public void removeDelayedCallbacks() {
        handler.removeCallbacks(enableClose);
    }

    public int getDpFromPx(int px) {
        // Divides by the display density and rounds; e.g. 300 px at density 2.0 gives 150.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setOnCloseEnabledListener(OnCloseEnabledListener listener) {
        onCloseEnabledListener = listener;
    }
}
