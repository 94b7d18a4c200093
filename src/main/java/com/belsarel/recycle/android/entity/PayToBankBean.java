package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/pay/payToBank: result "1" when the withdrawal is taken.
 */
public class PayToBankBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String result;
        private String message;

        public String getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }
    }
}
