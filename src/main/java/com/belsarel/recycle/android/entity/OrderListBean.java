/*
 * data is a DataBeanX holding gainSum and one page of orders as DataBean entries. Only DataBean
 * implements Serializable, so a single order can go into an Intent while the wrapper and the
 * envelope cannot.
 */
package com.belsarel.recycle.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /app/customer/order/queryOrders: the member's earnings and one page of orders. An
 * order (DataBean) travels in an Intent to the order detail; id is its quote's id.
 */
public class OrderListBean extends BaseBean<OrderListBean.DataBeanX> {

    /**
     * Its own list field is also named data, so the orders are reached as getData().getData().
     */
    public static class DataBeanX {

        /**
         * A single double taken as sent and not summed from data here; getThePrice(double) gives
         * it two decimals.
         */
        private double gainSum;
        private List<DataBean> data;

        public double getGainSum() {
            return gainSum;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Unlike the other beans, most of its fields have setters, so an order object can be
         * updated in place; qnPhotoImagePath is the one without.
         */
        public static class DataBean implements Serializable {

            private int id;
            /**
             * A text order number, separate from the int id above; neither is derived from the
             * other here.
             */
            private String orderId;
            private String cname;
            private String bname;
            /**
             * Per-order doubles; 99.5, for example, shows as "99.50" through
             * StringUtils.getThePrice.
             */
            private double quotePrice;
            private double confirmPrice;
            private String qnPhotoImagePath;
            /**
             * Settable along with statusDescription, so the code and its text can be kept in step.
             */
            private int status;
            private String statusDescription;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getBname() {
                return bname;
            }

            public void setBname(String bname) {
                this.bname = bname;
            }

            public double getQuotePrice() {
                return quotePrice;
            }

            public void setQuotePrice(double quotePrice) {
                this.quotePrice = quotePrice;
            }

            public double getConfirmPrice() {
                return confirmPrice;
            }

            public void setConfirmPrice(double confirmPrice) {
                this.confirmPrice = confirmPrice;
            }

            public String getQnPhotoImagePath() {
                return qnPhotoImagePath;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusDescription() {
                return statusDescription;
            }

            public void setStatusDescription(String statusDescription) {
                this.statusDescription = statusDescription;
            }
        }
    }
}
