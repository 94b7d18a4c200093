package com.belsarel.recycle.android.entity;

/**
 * The server's answer envelope: code, msg and a data of the call's own type. Used raw by the calls
 * that only report success (submitOrder sends the new order id as a string there).
 */
public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
