package com.belsarel.recycle.android.entity;

/**
 * Answer of the calls that only report success: code, msg and a data of any shape (submitOrder
 * sends the new order id as a string there).
 */
public class BaseBean {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
