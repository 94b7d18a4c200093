/*
 * Sets up the process-wide application object. On create it installs LeakCanary, turns off KLog,
 * starts Utils, Umeng analytics, Baidu maps and JPush, and stores itself for getInstance. It also
 * keeps a static stack of open activities that addActivity, removeActivity and finishAllActivity
 * share; the list is created on the first add and dropped once it empties. getRefWatcher and
 * getToken give other classes the leak watcher and the saved login token.
 */
package com.belsarel.recycle.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.commonsdk.UMConfigure;
import com.belsarel.baselibrary.app.FraApplication;
import com.belsarel.baselibrary.exception.BaseUncaughtExceptionHandler;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.baselibrary.utils.Utils;

import java.util.HashMap;
import java.util.LinkedList;

public class App extends FraApplication {

    //des key and md5 key
    private static String desKey;

    private static String md5Key;

    /**
     * Set in onCreate, so getInstance returns null before that and in the LeakCanary analyzer
     * process.
     */
    private static App app;

    private RefWatcher refWatcher;

    public static App getInstance() {
        return app;
    }

    /**
     * Casts the application context to App; refWatcher stays null if onCreate returned early in
     * the analyzer process.
     */
    public static RefWatcher getRefWatcher(Context context) {
        App application = (App) context.getApplicationContext();
        return application.refWatcher;
    }

    //----------Other Codes----------//
    public static final boolean isSearchResultActivityV2 = true;

    //打开过的activity通过LinkedList管理起来
    public static LinkedList<Activity> activityList;

    public static HashMap<String, Object> hmData;

    @Override
    public void onCreate() {
        super.onCreate();
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }

        refWatcher = LeakCanary.install(this);

        //--关闭log,初始化utils--//
        KLog.init(false);
        Utils.init(this);

        app = this;

        //--友盟参数配置--//
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);//关闭日志
        UMConfigure.setEncryptEnabled(false);//设置统计数据加密 true 加密 false 不加密

        //--百度地图--//
        SDKInitializer.initialize(getApplicationContext());


        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

    }

    public static void addActivity(Activity activity) {
        // The list is created here on demand because removeActivity sets it back to null once it
        // empties.
        if (App.activityList == null) {
            App.activityList = new LinkedList<>();
        }
        activityList.add(activity);
    }

    public static boolean removeActivity(Activity activity) {
        boolean result = false;
        if (App.activityList != null && activity != null) {
            if (App.activityList.contains(activity)) {
                result = App.activityList.remove(activity);
            }
        }
        // Dropping the emptied list lets addActivity start a fresh one, so any caller must expect
        // activityList to be null.
        if (App.activityList != null && App.activityList.size() == 0) {
            App.activityList = null;
        }
        return result;
    }

    public static void startHomepage(Activity activity) {
        if (activity != null && !(activity instanceof MainActivity)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    /**
     * Walks the stack from newest to oldest, finishing and removing each activity until it finds
     * one whose fully qualified class name equals acName. That one is returned, and it and all
     * older entries stay. Example: with stack [A, B, C] and acName B, C is finished and B is
     * returned; with no match, every activity is finished and null is returned.
     */
    public static Activity finishAllActivity(String acName) {
        int size = activityList == null ? 0 : activityList.size();
        // Counting down keeps the lower indices valid while entries are removed.
        for (int index = size - 1; index >= 0; index--) {
            Activity activity = activityList.get(index);

            if (activity != null) {
                if (activity.getClass().getName().equals(acName)) {
                    return activity;
                }
                activityList.remove(activity);
                activity.finish();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 得到存储在本地的Token
     *
     * @return token
     */
    public static String getToken() {
        return (String) SPUtil.get(appContext, "logintoken", "");
    }

    @Override
    public String setBaseUrl() {
        return null;
    }

    @Override
    public BaseUncaughtExceptionHandler setBaseUncaughtExceptionHandler() {
        return null;
    }
}
