package com.belsarel.recycle.android.entity;

/**
 * One row of the city list: the letter it is filed under and the city's name.
 */
public class AllCityBean {

    private String key;
    private String cityName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
