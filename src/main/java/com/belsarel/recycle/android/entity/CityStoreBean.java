/*
 * Each DataBean is one shop: its name and its location as four separate read-only strings
 * (province, city, area, street address), so showing a full address means joining them.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/appIndex/queryShop: one page of a city's shops.
 */
public class CityStoreBean extends BaseBean<List<CityStoreBean.DataBean>> {

    public static class DataBean {

        private String name;
        private String province;
        private String city;
        private String area;
        private String address;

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
    }
}
