package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/login/logout.
 */
public class LoginOutBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
