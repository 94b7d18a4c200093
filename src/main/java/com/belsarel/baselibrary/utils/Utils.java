/*
 * Keeps the application context rather than the one passed in, so the static field never holds an
 * activity; getContext throws NullPointerException until init has run.
 */
package com.belsarel.baselibrary.utils;

import android.content.Context;

/**
 * Holds the application context for the other utils.
 */
public final class Utils {

    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new NullPointerException("u should init first");
        }
        return sContext;
    }
}
