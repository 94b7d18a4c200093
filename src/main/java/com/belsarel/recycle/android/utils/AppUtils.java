/*
 * Reads the login flag kept in shared preferences, and on logout clears that flag, wipes all
 * stored preferences and then notifies EventBus subscribers with a message event.
 */
package com.belsarel.recycle.android.utils;

import android.content.Context;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

public class AppUtils {
    public static boolean isLogin(Context ctx){
        return (boolean)SPUtil.get(ctx, "loginstate", false);
    }
    public static void loginOut(Context ctx){
        SPUtil.put(ctx,"loginstate",false);
        SPUtil.clear(ctx);

        NetUtils.MessageEvent messageEvent=new NetUtils.MessageEvent("loginActivity","login_success");
        EventBus.getDefault().post(messageEvent);
    }
}
