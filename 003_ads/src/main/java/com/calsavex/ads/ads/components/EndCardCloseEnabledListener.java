/*
 * Runs when the container allows closing: it enables back navigation on the card's activity and
 * hooks the back key on the current web view. Does nothing while the card has no activity.
 */
package com.calsavex.ads.ads.components;

import android.webkit.WebView;

class EndCardCloseEnabledListener extends Container.OnCloseEnabledListener {

    final EndCard card;

    EndCardCloseEnabledListener(EndCard card){
        this.card = card;
    }

    @Override
    public void onCloseEnabled() {
        if(card.activity == null){
            return;
        }
        card.activity.setBackEnabled(true);

        WebView currentWebView = card.getCurrentWebView();
        if(currentWebView != null){
            currentWebView.setOnKeyListener(new EndCardBackKeyListener(this));
        }
    }

}
