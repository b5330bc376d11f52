/*
 * Closes the end card when the back key is pressed on its web view, using the same hide-then-close
 * order as the close button. Only the press (ACTION_DOWN) of the back key is consumed; other keys
 * and the key release pass through.
 */
package com.calsavex.ads.ads.components;

import android.view.KeyEvent;
import android.view.View;

class EndCardBackKeyListener implements View.OnKeyListener {

    final EndCardCloseEnabledListener closeEnabledListener;

    EndCardBackKeyListener(EndCardCloseEnabledListener closeEnabledListener){
        this.closeEnabledListener = closeEnabledListener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    closeEnabledListener.card.setViewable(false);
                    closeEnabledListener.card.setContainerState("hidden");
                    closeEnabledListener.card.closeAd();
                    return true;
            }
        }
        return false;
    }

}
