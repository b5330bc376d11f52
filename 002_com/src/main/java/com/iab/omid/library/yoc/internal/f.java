/*
 * Shared static holder for a single Context, reached through the instance a.
 */
package com.iab.omid.library.yoc.internal;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holder of a Context
 */
public class f {

    @SuppressLint("StaticFieldLeak")
    public static f a = new f();
    public Context b;
 }
