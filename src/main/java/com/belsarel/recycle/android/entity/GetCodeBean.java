package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/login/getCode.
 */
public class GetCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
