package com.belsarel.recycle.android.utils.click;

import android.os.SystemClock;

/**
 * Click timing of one key (a method name or view id): a click within CLICK_DELAY_TIME of the
 * last accepted one is a repeat.
 */
public class OneClickUtil {

    public static final int CLICK_DELAY_TIME = 1000;

    private final String methodName;
    private long lastClickTime = -CLICK_DELAY_TIME;

    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * @return true for a repeat click, which should be ignored
     */
    public boolean check() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime >= CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }
}
