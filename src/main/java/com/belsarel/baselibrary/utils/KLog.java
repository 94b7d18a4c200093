/*
 * Static logging facade: every method goes through print, which drops the message when the single
 * static switch is off.
 */
package com.belsarel.baselibrary.utils;

import android.util.Log;

/**
 * Log wrapper that can be switched off as a whole (KLog.init(false) in release).
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    /**
     * On by default, so logging happens until init(false) is called.
     */
    private static boolean sShowLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        sShowLog = isShowLog;
    }

    public static void a(String msg) {
        print(Log.ASSERT, DEFAULT_TAG, msg);
    }

    public static void a(String tag, String msg) {
        print(Log.ASSERT, tag, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    /**
     * Log.println takes the priority directly; a null msg is written as the text null.
     */
    private static void print(int priority, String tag, String msg) {
        if (sShowLog) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
