/*
 * Shows toasts with the context from Utils, so Utils.init must have run first. Every public method
 * funnels into show, which cancels the toast still held in sToast before making and showing the
 * next one. Only showShortSafe posts to the main looper; the others build the toast on the calling
 * thread, which needs a Looper.
 */
package com.belsarel.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toasts on the application context; a new toast replaces the one still showing.
 */
public final class ToastUtils {

    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        show(Utils.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 可在子线程调用，在主线程显示
     */
    public static void showShortSafe(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(String format, Object... args) {
        // A pattern that does not fit args throws IllegalFormatException before any toast is made.
        show(String.format(format, args), Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(Utils.getContext(), text, duration);
        sToast.show();
    }
}
