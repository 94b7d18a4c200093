/*
 * data is a single DataBean for one order: its status code and text, the quoted and confirmed
 * totals, two times, the customer's pickup contact and address, the shop's contact and address,
 * and two waybills. No field has a setter.
 */
package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/order/orderDetail. Times are epoch milliseconds, prices yuan.
 */
public class OrderDetailBean extends BaseBean<OrderDetailBean.DataBean> {

    public static class DataBean {

        /**
         * status is the raw code and statusDescription the text to show for it; the codes'
         * meanings are not defined here.
         */
        private int status;
        private String statusDescription;
        /**
         * Both totals are plain doubles; StringUtils.getThePrice(double) turns either into
         * two-decimal text, so 1280.0 gives "1280.00".
         */
        private double quotePriceAll;
        private double confirmPriceAll;
        /**
         * orderTime and expressTime keep the answer's long numbers as they are; any date
         * formatting happens in the caller.
         */
        private long orderTime;
        private String imagePath;
        private String shopTel;
        private String receivingContacts;
        /**
         * The customer's address arrives as separate province, city, area and street parts, with
         * receivingContacts and receivingTel beside them.
         */
        private String receivingProvince;
        private String receivingCity;
        private String receivingArea;
        private String receivingAddress;
        private String receivingTel;
        private long expressTime;
        private String shopName;
        /**
         * The shop's address uses the same four-part split, with shopTel held separately above.
         */
        private String shopProvince;
        private String shopCity;
        private String shopArea;
        private String shopAddress;
        private String expressCompany;
        private String expressNo;
        /**
         * A second waybill pair, kept separate from expressCompany and expressNo.
         */
        private String returnExpressCompany;
        private String returnExpressNo;

        public int getStatus() {
            return status;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        public double getQuotePriceAll() {
            return quotePriceAll;
        }

        public double getConfirmPriceAll() {
            return confirmPriceAll;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getShopTel() {
            return shopTel;
        }

        public String getReceivingContacts() {
            return receivingContacts;
        }

        public String getReceivingProvince() {
            return receivingProvince;
        }

        public String getReceivingCity() {
            return receivingCity;
        }

        public String getReceivingArea() {
            return receivingArea;
        }

        public String getReceivingAddress() {
            return receivingAddress;
        }

        public String getReceivingTel() {
            return receivingTel;
        }

        public long getExpressTime() {
            return expressTime;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopProvince() {
            return shopProvince;
        }

        public String getShopCity() {
            return shopCity;
        }

        public String getShopArea() {
            return shopArea;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public String getReturnExpressCompany() {
            return returnExpressCompany;
        }

        public String getReturnExpressNo() {
            return returnExpressNo;
        }
    }
}
