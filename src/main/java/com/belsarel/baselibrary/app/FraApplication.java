/*
 * Gives the whole app one static Context and base URL, both filled in onCreate, and installs the
 * crash handler a subclass returns as the process-wide default.
 */
package com.belsarel.baselibrary.app;

import android.app.Application;
import android.content.Context;

import com.belsarel.baselibrary.exception.BaseUncaughtExceptionHandler;

/**
 * Base application: keeps the application context and installs the app's crash handler.
 */
public abstract class FraApplication extends Application {

    public static Context appContext;

    protected static String baseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        baseUrl = setBaseUrl();
        // The handler is built before it is installed, so its constructor still sees the previous
        // default handler and keeps it to forward to.
        BaseUncaughtExceptionHandler handler = setBaseUncaughtExceptionHandler();
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /**
     * 接口的根地址，可为null
     */
    public abstract String setBaseUrl();

    /**
     * 全局异常处理，返回null时保持系统默认处理
     */
    public abstract BaseUncaughtExceptionHandler setBaseUncaughtExceptionHandler();
}
