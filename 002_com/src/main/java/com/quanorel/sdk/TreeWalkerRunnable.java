/*
 * Runnable that reads the walker's field k, builds a new d around that same object, and passes it
 * to the b method of k's own b field.
 */
package com.quanorel.sdk;

import com.iab.omid.library.bidmachine.walking.TreeWalker;
import com.iab.omid.library.bidmachine.walking.b;
import com.iab.omid.library.bidmachine.walking.async.d;

public class TreeWalkerRunnable implements Runnable{
    public final TreeWalker walker;

    public TreeWalkerRunnable(TreeWalker walker) {
        this.walker = walker;
    }

    @Override
    public void run() {
        b root = walker.k;
        root.b.b(new d(root));
    }
}
