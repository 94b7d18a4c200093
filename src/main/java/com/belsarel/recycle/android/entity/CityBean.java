package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/mapCity/queryMapCityByName: the cities matching the keyword.
 */
public class CityBean extends BaseBean<List<CityBean.DataBean>> {

    public static class DataBean {

        private String cityName;

        public String getCityName() {
            return cityName;
        }
    }
}
