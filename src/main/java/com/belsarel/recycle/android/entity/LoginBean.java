/*
 * data is one DataBean, not a list, holding the login outcome, the session token and the member's
 * real-name status; no field has a setter.
 */
package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/login/login. result -1 means refused (message says why); isReal and
 * isNewUser are 0 or 1.
 */
public class LoginBean extends BaseBean<LoginBean.DataBean> {

    public static class DataBean {

        private int result;
        private String message;
        private String token;
        /**
         * These flags stay int, so compare them with 1 rather than treat them as booleans.
         */
        private int isReal;
        private String realName;
        private int isNewUser;

        public int getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }

        public String getToken() {
            return token;
        }

        public int getIsReal() {
            return isReal;
        }

        public String getRealName() {
            return realName;
        }

        public int getIsNewUser() {
            return isNewUser;
        }
    }
}
