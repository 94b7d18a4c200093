// Stand-in for the Baidu map SDK (not served): a geocoded address and its location.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private final String mAddress;
    private final LatLng mLocation;

    GeoCodeResult(ERRORNO error, String address, LatLng location) {
        this.error = error;
        mAddress = address;
        mLocation = location;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
