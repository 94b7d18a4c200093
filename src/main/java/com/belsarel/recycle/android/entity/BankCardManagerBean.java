/*
 * Declares code, msg and data itself instead of extending BaseBean. Both it and DataBean implement
 * Serializable, which putting it in an Intent requires. Each DataBean is one bank or card, and its
 * display fields are read-only.
 */
package com.belsarel.recycle.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Banks (/app/customer/bank/getBankInfo) or the member's cards
 * (/app/customer/bankcard/selectBankInfoByMemberId). Travels in an Intent to the card picker.
 */
public class BankCardManagerBean implements Serializable {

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

    public static class DataBean implements Serializable {

        private int id;
        private String bankName;
        private String bankCode;
        private String bankNo;
        private String bankImg;
        private String bankCardImg;
        /**
         * Selection mark, false by default and the only field with a setter, so a screen can tick
         * an entry in place.
         */
        private boolean checkd;

        public int getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankImg() {
            return bankImg;
        }

        public String getBankCardImg() {
            return bankCardImg;
        }

        public boolean isCheckd() {
            return checkd;
        }

        public void setCheckd(boolean checkd) {
            this.checkd = checkd;
        }
    }
}
