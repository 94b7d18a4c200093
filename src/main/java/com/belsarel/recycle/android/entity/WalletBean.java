/*
 * Models the wallet summary: three double amounts (amountTotle, amount, amountPre) and whether a
 * bank card is bound. Because the amounts are doubles, format them for display rather than
 * printing them raw.
 */
package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/mine/wallet, in yuan. bandsCard: the member has a bank card.
 */
public class WalletBean extends BaseBean<WalletBean.DataBean> {

    public static class DataBean {

        private double amountTotle;
        private double amount;
        private double amountPre;
        private boolean bandsCard;

        public double getAmountTotle() {
            return amountTotle;
        }

        public double getAmount() {
            return amount;
        }

        public double getAmountPre() {
            return amountPre;
        }

        public boolean isBandsCard() {
            return bandsCard;
        }
    }
}
