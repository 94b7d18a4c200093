/*
 * Models a member's transaction history as a list of records, each with a name, an amount, an
 * order id, a creation time and a type code.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/mine/transRecord: the member's transactions, newest first. transType:
 * 0 pending, 1 settled, 2 withdrawn.
 */
public class TransactionDetailBeanList extends BaseBean<List<TransactionDetailBeanList.DataBean>> {

    public static class DataBean {

        private String transName;
        /**
         * Held as a double, so a value such as 0.1 is stored only approximately; format it before
         * display rather than printing it raw.
         */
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
