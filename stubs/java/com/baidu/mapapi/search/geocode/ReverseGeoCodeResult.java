// Stand-in for the Baidu map SDK (not served): the address found for a location.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private String mAddress;

    public String getAddress() {
        return mAddress;
    }
}
