// Stand-in for the Open Measurement SDK's enum InteractionType (outside code that can't be had): a user's action on an ad.
package com.iab.omid.library.bidmachine.adsession.media;

public enum InteractionType {
    CLICK
}
