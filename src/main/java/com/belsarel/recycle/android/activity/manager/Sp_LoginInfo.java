/*
 * Persists a LoginInfoBean in the private preferences file "signinfo" under the key "LoginInfo".
 * Writing serializes the bean to JSON with Gson and Base64-encodes the bytes. Reading reverses
 * both steps and returns null when the key is missing or empty. Clearing wipes the whole
 * preferences file. Each method opens the preferences through the App instance.
 */
package com.belsarel.recycle.android.activity.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.belsarel.recycle.android.App;

/**
 * 描述：登录信息
 */
public class Sp_LoginInfo {

    private final static String SP_NAME = "signinfo";
    private final static String KEY = "LoginInfo";

    /**
     * 存储登录信息
     */
    public void setLoginInfoData(LoginInfoBean loginInfoBean) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, so the data is stored by the time
        // saveLoginInfo returns.
        sp.edit().putString(KEY, getSecritJson(loginInfoBean)).commit();
    }

    /**
     * 获取登录信息
     */
    public LoginInfoBean getLoginInfoData() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String loginInfoJson = sp.getString(KEY, null);
        // A missing key yields null from getString, and that is turned into a null bean rather
        // than a parse attempt.
        if (TextUtils.isEmpty(loginInfoJson)) {
            return null;
        } else {
            return new Gson().fromJson(getUnSecritString(loginInfoJson), LoginInfoBean.class);
        }
    }

    /**
     * 清除登录信息
     */
    public void clearLoginInfoData() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // clear() empties every key in the "signinfo" file, not just the login key.
        sp.edit().clear().commit();
    }

    /**
     * 把一个对象转成json并做Base64编码
     *
     * @param object 实体对象
     */
    private static String getSecritJson(Object object) {
        String objectString = new Gson().toJson(object);
        // NO_WRAP keeps the encoded string on one line. getBytes uses the platform default
        // charset, which is the same one the decode side uses.
        return Base64.encodeToString(objectString.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 把Base64编码的字符串解码为json字符串
     *
     * @param objectString Base64编码的字符串
     */
    private static String getUnSecritString(String objectString) {
        // DEFAULT decoding also accepts the single-line NO_WRAP output produced by getSecritJson.
        byte[] byteArray = Base64.decode(objectString, Base64.DEFAULT);
        return new String(byteArray);
    }

}
