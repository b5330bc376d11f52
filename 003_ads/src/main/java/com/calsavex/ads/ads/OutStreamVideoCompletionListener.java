/*
 * Handles the end of an out-stream video's playback. It tells the ad's event listener, slides the
 * cover up by its own height over 500 ms, then detaches it, and closes the ad.
 */
package com.calsavex.ads.ads;

import android.os.Build;

import com.calsavex.ads.ads.components.VideoPlayer;

class OutStreamVideoCompletionListener extends VideoPlayer.OnCompletionListener {
    final OutStreamVideo ad;

    OutStreamVideoCompletionListener(OutStreamVideo a) {
        super();
        ad = a;
    }

    @Override
    public void onComplete() {
        if (ad.eventListener != null) {
            ad.eventListener.onAdCompleted(ad);
        }

        Runnable runnable = new RemoveViewRunnable(this);
        // withEndAction exists only from API 16, so on older devices the cover is removed at once
        // with no animation.
        if (Build.VERSION.SDK_INT >= 16) {
            ad.coverLayout.animate()
                    .withEndAction(runnable)
                    .y(ad.coverLayout.getY() - ad.coverLayout.getHeight())
                    .setDuration(500)
                    .start();
        } else {
            runnable.run();
        }
        // close runs right away, while the slide animation may still be running.
        ad.close();
    }
}
