/*
 * Models one stored address: province, city, area and street line, plus a phone number and a
 * contact name. Any field that an answer leaves out stays null here, so callers must check each
 * part before joining them.
 */
package com.belsarel.recycle.android.entity;

/**
 * A stored address: /app/customer/receivingAddress/selectByMemberId or
 * /app/customer/order/applyReturnInfo.
 */
public class UserAddressBean extends BaseBean<UserAddressBean.DataBean> {

    public static class DataBean {

        private String province;
        private String city;
        private String area;
        private String address;
        private String tel;
        private String contacts;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getContacts() {
            return contacts;
        }
    }
}
