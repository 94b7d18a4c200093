// Stand-in for the Baidu location SDK (not served): a location fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {

    private String mCity;

    void setCity(String city) {
        mCity = city;
    }

    public String getCity() {
        return mCity;
    }
}
