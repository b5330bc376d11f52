// Stand-in for the Open Measurement SDK's TreeWalker (outside code that can't be had): drives the walk of the
// ad views' trees; k queues the results.
package com.iab.omid.library.bidmachine.walking;

import com.iab.omid.library.bidmachine.walking.async.c;

public class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();

    public b k = new b(new c());

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the periodic walk.
     */
    public void h() {
    }

    /**
     * Pauses the periodic walk.
     */
    public void g() {
    }

    /**
     * Stops the periodic walk.
     */
    public void j() {
    }
}
