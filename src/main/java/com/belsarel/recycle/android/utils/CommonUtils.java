/*
 * Resource lookups go through the context from baselibrary's Utils.getContext, so callers need no
 * Context of their own; ContextCompat handles the colour and drawable lookups.
 */
package com.belsarel.recycle.android.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belsarel.baselibrary.utils.Utils;

/**
 * Resources of the app, read through the application context.
 */
public class CommonUtils {

    public static String getString(int resId) {
        return Utils.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Utils.getContext(), resId);
    }

    /**
     * The result is in pixels for the current display: a 10dp dimen at density 2 gives 20f.
     */
    public static float getDimens(int resId) {
        return Utils.getContext().getResources().getDimension(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Utils.getContext(), resId);
    }
}
