package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/bankcard/addBankCard: data is the text to show.
 */
public class AddBrandCarBean {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
