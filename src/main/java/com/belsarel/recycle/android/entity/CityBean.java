package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/mapCity/queryMapCityByName: the cities matching the keyword.
 */
public class CityBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cityName;

        public String getCityName() {
            return cityName;
        }
    }
}
