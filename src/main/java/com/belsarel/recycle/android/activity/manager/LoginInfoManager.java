/*
 * Single shared holder of the logged-in user's data. It keeps the LoginInfoBean in memory and
 * reads it lazily from Sp_LoginInfo on first access. Saving writes to both the memory copy and
 * storage. Clearing wipes storage and the cache and drops the singleton, so the next getInstance
 * builds a fresh manager.
 */
package com.belsarel.recycle.android.activity.manager;

import android.text.TextUtils;

/**
 * 描述：登录信息管理者
 */
public class LoginInfoManager {

    private static LoginInfoManager mLoginInfoManager;
    private Sp_LoginInfo sp_LoginInfo;
    private LoginInfoBean mLoginInfoBean;
    private String sessionKey;

    private LoginInfoManager() {
        sp_LoginInfo = new Sp_LoginInfo();
    }

    public static LoginInfoManager getInstance() {
        if (mLoginInfoManager == null) {
            // Double-checked locking, so only the first callers contend for the class lock and
            // later calls return the existing instance.
            synchronized (LoginInfoManager.class) {
                if (mLoginInfoManager == null) {
                    mLoginInfoManager = new LoginInfoManager();
                }
            }
        }
        return mLoginInfoManager;
    }


    /**
     * 保存登录信息
     */
    public void saveLoginInfo(LoginInfoBean loginInfoBean) {
        // A null bean is ignored, leaving any previously saved login data in place.
        if (loginInfoBean != null) {
            mLoginInfoBean = loginInfoBean;
            sp_LoginInfo.setLoginInfoData(loginInfoBean);//Base64编码后保存
        }
    }


    /**
     * 清除登录信息
     */
    public void clearLoginInfo() {
        sp_LoginInfo.clearLoginInfoData();
        mLoginInfoBean = null;
        // Only the static reference is dropped; callers that still hold this instance keep using
        // an object whose cache is now empty.
        mLoginInfoManager = null;
        sessionKey = null;
    }


    /**
     * 获取登录后所存储的数据
     */
    public LoginInfoBean getLoginInfo() {
        // Falls back to storage only while the cache is empty, and returns null when nothing has
        // been saved.
        if (mLoginInfoBean == null) {
            mLoginInfoBean = sp_LoginInfo.getLoginInfoData();
        }
        return mLoginInfoBean;
    }

    /**
     * 获取session
     */
    public String getSession() {
        // When the session key is empty, this triggers the lazy load of login data before
        // returning the field.
        if (TextUtils.isEmpty(sessionKey)) {
            getLoginInfo();
        }
        return sessionKey;
    }


}
