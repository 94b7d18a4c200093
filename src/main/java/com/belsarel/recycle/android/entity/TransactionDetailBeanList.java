package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/mine/transRecord: the member's transactions, newest first. transType:
 * 0 pending, 1 settled, 2 withdrawn.
 */
public class TransactionDetailBeanList {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String transName;
        private double amount;
        private String orderId;
        private long ctime;
        private int transType;

        public String getTransName() {
            return transName;
        }

        public double getAmount() {
            return amount;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getCtime() {
            return ctime;
        }

        public int getTransType() {
            return transType;
        }
    }
}
