/*
 * Holds a list of bank entries, each with a bank name, card string, type and an int url that
 * neither constructor sets, so it stays 0.
 */
package com.belsarel.recycle.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankInformationBeanList implements Serializable {
    public List<BankInformationBeanList.BankInformationBean> bankInformationBeans = new ArrayList<>();

    /**
     * Non-static inner class: creating one needs an enclosing list instance (list.new
     * BankInformationBean(...)), and serializing it also writes that outer instance.
     */
    public class BankInformationBean implements Serializable{
        public  int url;
        public String bankName;
        public String bankCard;
        public  String type;

        public BankInformationBean() {
        }

        public BankInformationBean(String bankName, String bankCard, String type) {
            this.bankName = bankName;
            this.bankCard = bankCard;
            this.type = type;
        }
    }
}
