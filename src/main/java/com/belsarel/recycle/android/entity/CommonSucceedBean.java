package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/order/updateApplyReturnInfo.
 */
public class CommonSucceedBean {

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
