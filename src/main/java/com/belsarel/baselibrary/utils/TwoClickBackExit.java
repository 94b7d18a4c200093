/*
 * A single shared flag, created lazily under the class lock by getInstance. doExitInOneSecond sets
 * mIsExit and posts mResetRunnable on the main looper to clear it EXIT_DELAY (2000 ms) later.
 * isExit reads the flag, so a second call within that time sees true.
 */
package com.belsarel.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 再按一次退出：doExitInOneSecond() arms it, and isExit() stays true for EXIT_DELAY ms.
 */
public final class TwoClickBackExit {

    private static final long EXIT_DELAY = 2000;

    private static TwoClickBackExit sInstance;

    private boolean mIsExit;

    private final Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            mIsExit = false;
        }
    };

    private TwoClickBackExit() {
    }

    public static synchronized TwoClickBackExit getInstance() {
        if (sInstance == null) {
            sInstance = new TwoClickBackExit();
        }
        return sInstance;
    }

    public boolean isExit() {
        return mIsExit;
    }

    public void doExitInOneSecond() {
        mIsExit = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(mResetRunnable);
        handler.postDelayed(mResetRunnable, EXIT_DELAY);
    }
}
