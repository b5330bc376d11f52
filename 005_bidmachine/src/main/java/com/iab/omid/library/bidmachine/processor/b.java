package com.iab.omid.library.bidmachine.processor;

/**
 * A wrapper wrapping the processing chain for processing Views during traversal
 */

public class b {
    public final c b;
    public final d a;

    public b() {
        this.a = new d();
        // The root processor gets d as its delegate, so views under each root are walked by d.
        this.b = new c(a);
    }
}
