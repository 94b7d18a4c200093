/*
 * A DataBean holds one shop: its id, name, phone, and an address split into province, city, area
 * and street line. The int id reads 0 when never set, and each String stays null, so a caller
 * joining the address parts must check them.
 */
package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/shop/nearShopByAddress: the nearest shop, or no data.
 */
public class ShopInfoBean extends BaseBean<ShopInfoBean.DataBean> {

    public static class DataBean {

        private int id;
        private String name;
        private String province;
        private String city;
        private String area;
        private String address;
        private String tel;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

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
    }
}
