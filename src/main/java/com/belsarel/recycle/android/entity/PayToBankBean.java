package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/pay/payToBank: result "1" when the withdrawal is taken.
 */
public class PayToBankBean extends BaseBean<PayToBankBean.DataBean> {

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
