package com.belsarel.recycle.android.activity.manager;

/**
 * 登录信息: kept by LoginInfoManager and stored by Sp_LoginInfo as Base64 of its Gson JSON.
 */
public class LoginInfoBean {
}
