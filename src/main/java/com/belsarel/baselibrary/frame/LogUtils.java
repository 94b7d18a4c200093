/*
 * Writes one error-level line under a fixed tag; a null message is logged as the text null.
 */
package com.belsarel.baselibrary.frame;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
